/*
 * Receives broadcasts and, for ACTION_REFRESH only, reloads the mail contact list by calling the
 * activity's loadMembers with null.
 */
package com.torbelor.zwy.module.addressbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbelor.zwy.view.ActionConstants;

class MailRefreshReceiver extends BroadcastReceiver {

	final AddressBookMailActivity activity;

	MailRefreshReceiver(AddressBookMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ActionConstants.ACTION_REFRESH)) {
			// 收到广播后重新加载邮件联系人列表
			activity.loadMembers(null);

		}
	}
}
