/*
 * Reads the stored SMS signature for the device's phone number into globalApp.accessToken, then
 * posts message 0 so SmsStatusHandler shows it. A read failure posts message 1 first, which shows
 * a toast.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.MessageUtils;

class ReadSignTask implements Runnable {
	final SmsGroupActivity activity;

	ReadSignTask(SmsGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String sign = this.activity.selectionStore
					.getLocalSmsSign(DeviceUtils.getUserPhone(this.activity.globalApp));
			this.activity.globalApp.accessToken = sign;
		} catch (Exception e) {
			MessageUtils.sendMessage(this.activity.handler, 1, null);
		}
		// Posted on both paths, so after a failure the signature box receives whatever accessToken
		// held before.
		MessageUtils.sendMessage(this.activity.handler, 0, null);
	}
}
