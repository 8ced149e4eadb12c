/*
 * Rebuilds the horizontal strip of chosen members from selectAdapter's items, then sets the submit
 * button from the strip's new row count and re-attaches the strip's click listener;
 * refreshAdapterDelayed posts it with a 300 ms delay.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import com.torbelor.zwy.dialogue.contacts.adapter.SelectedMemberAdapter;

class AdapterRefreshTask implements Runnable {
	 
		final SelectContactsActivity activity;

		AdapterRefreshTask(
				SelectContactsActivity selectcontactsactivity) {
			activity = selectcontactsactivity;
		}

		@Override
		public void run() {
			activity.selectedList.setAdapter(new SelectedMemberAdapter(
					activity.hostActivity, activity.selectAdapter
							.getItems()));
			SelectContactsActivity.refreshSubmitButton(activity, activity.submitButton,
					activity.selectedList.getCount());
			activity.selectedList
					.setOnItemClickListener(activity.itemClickListener);
		}

	 
	
}
