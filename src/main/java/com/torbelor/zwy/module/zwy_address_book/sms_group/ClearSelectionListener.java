/*
 * Click handler that asks the activity's contact adapter to clear its selection, and does nothing
 * until the adapter exists and has an item list.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.view.View;

class ClearSelectionListener implements View.OnClickListener {
	final SmsGoupBaseActivity activity;

	ClearSelectionListener(SmsGoupBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ((this.activity.contactAdapter != null)
				&& (this.activity.contactAdapter.getItems() != null)) {
			this.activity.contactAdapter.clearSelection();
		}
	}
}
