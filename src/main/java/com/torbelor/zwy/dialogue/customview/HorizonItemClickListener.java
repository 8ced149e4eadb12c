/*
 * Click listener for one HorizonListView child that reports its fixed position to an item
 * listener.
 */
package com.torbelor.zwy.dialogue.customview;

import android.view.View;
import android.widget.AdapterView;

class HorizonItemClickListener
  implements View.OnClickListener
{
  final HorizonListView listView;
  private final AdapterView.OnItemClickListener listener;
  private final int position;

  HorizonItemClickListener(HorizonListView paramHorizonListView, AdapterView.OnItemClickListener paramOnItemClickListener, int paramInt)
  {
    this.listView = paramHorizonListView;
    this.listener = paramOnItemClickListener;
    this.position = paramInt;
  }

  @Override
  public void onClick(View paramView)
  {
    // The parent, view and id arguments are null, null and 0, so the receiving listener can use
    // only the position.
    this.listener.onItemClick(null, null, this.position, 0L);
  }
}
