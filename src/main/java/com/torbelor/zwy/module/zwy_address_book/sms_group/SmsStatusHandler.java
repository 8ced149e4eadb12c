/*
 * Main-thread handler for ReadSignTask results. Message 0 copies globalApp.accessToken into the
 * signature box, and message 1 shows a toast saying the SIM could not be read.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

class SmsStatusHandler extends Handler {
	SmsStatusHandler(SmsGroupActivity activity) {
		super();
		this.activity = activity;
	}

	final SmsGroupActivity activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.activity.signEdit.setText(this.activity.globalApp.accessToken);
			break;
		case 1:
			ToastUtils.showToast(
					activity,
					this.activity
							.getString(R.string.cant_read_sim_so_get_sign_failed),
					250);
		}

	}
}
