/*
 * Callback for a plain send from NewThreadActivity: shouldSend empties the selection, clears the
 * body, resets the counter to 0/350, shows a success toast and returns true.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.SmsSendCallback;
import com.torbelor.zwy.utils.ToastUtils;

class SendResultCallback extends SmsSendCallback {
	final NewThreadActivity activity;

	SendResultCallback(NewThreadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldSend() {
		this.activity.clear();
		this.activity.inputedCountText.setText("0/350");
		this.activity.contentText.setText("");
		ToastUtils.showToast(this.activity, this.activity.getString(R.string.send_success));
		return true;
	}
}
