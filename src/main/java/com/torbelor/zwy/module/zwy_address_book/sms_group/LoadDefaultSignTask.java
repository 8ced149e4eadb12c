/*
 * Fills the selected-recipient adapter from the app's selection stored under key "0", the same
 * default key ContactListAdapter uses.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import com.torbelor.zwy.utils.AppUtils;

class LoadDefaultSignTask implements Runnable {
	final SmsGroupActivity activity;

	LoadDefaultSignTask(SmsGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.selectedAdapter.setContacts(AppUtils
				.contactsToList(this.activity.globalApp.getMessagesByType("0")));
	}
}
