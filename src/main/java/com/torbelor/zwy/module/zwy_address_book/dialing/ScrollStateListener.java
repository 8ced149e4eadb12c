/*
 * Copies each ListView scroll-state change into the activity's scrollState, which DialInputWatcher
 * reads to decide whether to nudge the list before switching its contents.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {

	/** 外部类 */
	final DialingActivity activity;

	ScrollStateListener(DialingActivity activity) {
		this.activity = activity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		activity.scrollState = scrollState;
	}
}
