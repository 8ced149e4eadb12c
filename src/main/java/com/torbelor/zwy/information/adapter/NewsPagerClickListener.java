/*
 * Turns a tap on a news page into an openNews call. The top block maps to index 0, and linear0 to
 * linear4 map to indexes 1 to 5, matching the elements NewsPagerAdapter.getView places there.
 */
package com.torbelor.zwy.information.adapter;

import android.view.View;

import com.torbelor.android.R;

class NewsPagerClickListener implements View.OnClickListener{
    final NewsPagerAdapter adapter;
    int position;

	public NewsPagerClickListener(NewsPagerAdapter adapter, int position) {
		this.adapter = adapter;
        this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.pager_item_toplayout:
        	adapter.openNews(position, 0);
            break;

        case R.id.linear0:
        	adapter.openNews(position, 1);
            break;
        case R.id.linear1:
        	adapter.openNews(position, 2);
            break;
        case R.id.linear2:
        	adapter.openNews(position, 3);
            break;
        case R.id.linear3:
        	adapter.openNews(position, 4);
            break;
        case R.id.linear4:
        	adapter.openNews(position, 5);
            break;
        // Views with any other id are ignored.
        default:
            break;
		}
	}

}
