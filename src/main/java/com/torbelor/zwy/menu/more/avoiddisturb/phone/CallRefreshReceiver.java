/*
 * Receives the refresh broadcast registered by PhoneAvoidActivity and asks that activity to reload
 * its list, which then happens after a short delay.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CallRefreshReceiver extends BroadcastReceiver {
	final PhoneAvoidActivity activity;

	CallRefreshReceiver(PhoneAvoidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.refreshList();
	}
}
