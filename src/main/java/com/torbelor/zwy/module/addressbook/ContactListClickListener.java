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
		// Does nothing until the adapter exists and selectAll returns a list.
		if (activity.contactAdapter != null
				&& activity.contactAdapter.selectAll() != null)
			activity.contactAdapter.deselectAll();
	}
}
