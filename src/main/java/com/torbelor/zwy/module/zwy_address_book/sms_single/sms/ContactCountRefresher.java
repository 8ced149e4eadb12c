/*
 * Reloads the selection adapter from the app's type "0" message list and writes its size into the
 * count label; NewThreadActivity posts it on resume.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import com.torbelor.zwy.utils.AppUtils;

class ContactCountRefresher implements Runnable {
	final NewThreadActivity activity;

	ContactCountRefresher(NewThreadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.contactAdapter.setContacts(AppUtils.contactsToList(activity.app.getMessagesByType("0")));
		activity.selectedCountText.setText("" + activity.contactAdapter.getCount());
	}
}
