/*
 * Records the list's current scroll state on the activity, so SearchTextWatcher can tell whether
 * the list is still moving when the search text changes; the scroll position itself is ignored.
 */
package com.torbelor.zwy.module.zwy_address_book.localcontact;

import android.widget.AbsListView;

/**
 * 当前类注释:滚动监听
 * 
 */
class ContactScrollListener implements AbsListView.OnScrollListener {
	final LocalContactActivity activity;
	/**
	 * Creates a new instance of ContactScrollListener.
	 * 
	 */
	ContactScrollListener(LocalContactActivity contactsLocationActivity) {
		activity = contactsLocationActivity;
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
