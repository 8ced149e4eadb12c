package com.torbelor.zwy.module.addressbook;

import android.view.View;

class ContactListClickListener implements View.OnClickListener {

	final EditContactActivity activity;

	ContactListClickListener(EditContactActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Does nothing until the adapter exists and holds an item list.
		if (activity.contactAdapter != null
				&& activity.contactAdapter.getItems() != null)
			activity.contactAdapter.selectAll();
	}
}
