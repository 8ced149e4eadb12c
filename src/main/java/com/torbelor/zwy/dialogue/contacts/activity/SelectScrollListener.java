/*
 * Records the selection list's scroll state on the activity; SelectSearchWatcher reads it to stop
 * a scroll before starting a load.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.widget.AbsListView;

class SelectScrollListener implements android.widget.AbsListView.OnScrollListener {

		final SelectContactsActivity activity;

		SelectScrollListener(SelectContactsActivity selectcontactsactivity) {
			activity = selectcontactsactivity;
		}

		@Override
		public void onScroll(AbsListView abslistview, int i, int j, int k) {
		}

		@Override
		public void onScrollStateChanged(AbsListView abslistview, int i) {
			activity.scrollState = i;
		}

	
}
