/*
 * Click handler that asks the contact adapter to select all items, and does nothing until the
 * adapter exists and has an item list.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.view.View;

class SelectAllListener implements View.OnClickListener {
	final SmsGoupBaseActivity activity;

	SelectAllListener(SmsGoupBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ((this.activity.contactAdapter != null)
				&& (this.activity.contactAdapter.getItems() != null)) {
			this.activity.contactAdapter.selectAll();
		}
	}
}
