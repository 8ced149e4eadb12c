/*
 * Delivers SmsSendThread's messages to the callback carried in msg.obj: what 0 reports a thread id
 * (0 when the bundle lacks one) and what 1 reports completion; other codes are ignored.
 */
package com.torbelor.zwy.utils;

import android.os.Handler;
import android.os.Message;

class SmsSendHandler extends Handler {
	 SmsSendHandler(SmsSender smsSender) {
		this.smsSender = smsSender;
	}
	final SmsSender smsSender;
	@Override
	public void handleMessage(Message msg) {
		SmsSendCallback callback = (SmsSendCallback) msg.obj;
		switch (msg.what) {
		case 0:
			callback.onThreadIdReceived(msg.getData().getInt("threadId"));
			break;
		case 1:
			callback.onComplete();
			break;
		default:
			break;
		}
	}
}
