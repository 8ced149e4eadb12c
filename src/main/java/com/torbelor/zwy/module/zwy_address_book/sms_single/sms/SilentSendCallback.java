/*
 * Callback for each invitation message: shouldSend returns true and changes no UI, since
 * SendResultHandler reports the outcome.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import com.torbelor.zwy.utils.SmsSendCallback;

class SilentSendCallback extends SmsSendCallback {
	final NewThreadActivity activity;

	SilentSendCallback(NewThreadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldSend() {
		return true;
	}
}
