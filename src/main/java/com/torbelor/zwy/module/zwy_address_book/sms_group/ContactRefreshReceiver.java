package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbelor.zwy.view.ActionConstants;

class ContactRefreshReceiver extends BroadcastReceiver {
	final SmsGroupAddDialogActivity activity;

	ContactRefreshReceiver(SmsGroupAddDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the ActionConstants.ACTION broadcast (contact sync finished) reloads the contacts.
		// Other actions are ignored.
		if (intent.getAction().equals(ActionConstants.ACTION)) {
			activity.loadDialogContacts();
		}
	}
}
