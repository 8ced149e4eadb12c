/*
 * Copies the contacts list's scroll state into the activity, where SearchTextWatcher reads it to
 * stop a running scroll before loading; onScroll is empty.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.widget.AbsListView;

class ScrollStateListener implements android.widget.AbsListView.OnScrollListener {
	 
		final ContactsActivity activity;

		ScrollStateListener( ContactsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onScroll(AbsListView abslistview, int i, int j, int k) {

		}

		@Override
		public void onScrollStateChanged(AbsListView abslistview, int i) {
			activity.scrollState = i;
		}

	 
	
}
