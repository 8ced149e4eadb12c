/*
 * Records the list's latest scroll state in the activity, so SearchTextWatcher can tell whether
 * the list is still moving; scroll positions are ignored.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
	final SmsGoupBaseActivity activity;

	ScrollStateListener(SmsGoupBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.scrollState = scrollState;
	}
}
