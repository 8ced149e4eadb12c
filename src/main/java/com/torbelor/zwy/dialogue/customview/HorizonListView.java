/*
 * Horizontal scrolling strip that builds one child view per adapter position inside a single row
 * LinearLayout. When there are fewer than 30 items, a padded placeholder image is added after
 * them. When the number of items grows, it scrolls toward the end. Item clicks are wired to the
 * children that exist, so setOnItemClickListener has to follow setAdapter.
 */
package com.torbelor.zwy.dialogue.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.DeviceUtils;

public class HorizonListView extends HorizontalScrollView
{
  private BaseAdapter adapter;
  private Context context;
  private ImageView endImage;
  private LinearLayout container;
  /**
   * Number of adapter views last added, not counting the trailing image.
   */
  private int count;

  public HorizonListView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    this.container = new LinearLayout(paramContext);
    // 0 is horizontal; -2 is WRAP_CONTENT for both sizes, so the row is as wide as its items.
    this.container.setOrientation(0);
    this.container.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
    int i = DeviceUtils.dpToPx(this.context, 15.0F);
    this.endImage = new ImageView(this.context);
    this.endImage.setBackgroundResource(R.drawable.bottom_avatar_last);
    this.endImage.setPadding(i, i, i, i);
  }

  public BaseAdapter getAdapter()
  {
    return this.adapter;
  }

  public int getCount()
  {
    return this.count;
  }

  public void setAdapter(BaseAdapter paramBaseAdapter)
  {
    // A rebuild is skipped when the new adapter has the same nonzero count already shown, even if
    // its contents differ.
    if ((paramBaseAdapter == null) || ((paramBaseAdapter.getCount() == this.count) && (this.count > 0)))
      return;
    this.adapter = paramBaseAdapter;
    // The scroll view must hold only the container, so it is detached here and re-added below.
    removeAllViews();
    this.container.removeAllViews();
    int i = paramBaseAdapter.getCount();
    for (int j = 0; j < i; j++)
    {
      View localView = paramBaseAdapter.getView(j, paramBaseAdapter.getView(0, null, null), null);
      this.container.addView(localView);
    }
    int k = 0;
    // Set only when the item count grew, for example from 3 to 4; this triggers the scroll toward
    // the end.
    if (this.container.getChildCount() > this.count)
      k = 1;
    this.count = this.container.getChildCount();
    // the trailing placeholder image is only shown below 30 items
    if (this.count < 30)
      this.container.addView(this.endImage);
    addView(this.container);
    if (k != 0)
      smoothScrollTo(this.container.getWidth() - getWidth(), 0);
    invalidate();
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener paramOnItemClickListener)
  {
    // Loops only up to count, so the trailing placeholder image gets no click listener.
    for (int i = 0; i < this.count; i++)
      this.container.getChildAt(i).setOnClickListener(new HorizonItemClickListener(this, paramOnItemClickListener, i));
  }
}
