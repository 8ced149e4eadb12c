/*
 * Background task that posts the greeting's current id and count to the server as XML, then sends
 * a broadcast so a listening greeting list can reload. Any failure is printed and swallowed, and
 * in that case the broadcast is skipped.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.content.Intent;

import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class GreetingUpdateTask implements Runnable {
	final SmsGroupActivity activity;

	GreetingUpdateTask(SmsGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// GreetSmsHandler stores the greeting id in smsType and its count in status.
			HttpClientHelper.postXml(
					this.activity,
					XmlWrapper.updateGreetingCount(
							"138",
							String.valueOf(this.activity.greetSms.getSmsType()),
							String.valueOf(this.activity.greetSms.getStatus()),
							this.activity.app.userId), null);
			this.activity.sendBroadcast(new Intent(
					"com.torbelor.android.module.schedule.updatebirthgreetsmslist"));
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}
}
