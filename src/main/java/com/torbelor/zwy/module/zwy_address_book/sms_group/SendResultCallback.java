/*
 * After a send, resets the compose screen: it clears recipients, empties the text and its 0/350
 * counter, unchecks the signature, shows a success toast and reloads groups. It always returns
 * true.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.SmsSendCallback;
import com.torbelor.zwy.utils.ToastUtils;

class SendResultCallback extends SmsSendCallback {
	final SmsGroupActivity activity;

	SendResultCallback(SmsGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldSend() {
		this.activity.clear(null);
		this.activity.countText.setText("0/350");
		this.activity.contentEdit.setText("");
		this.activity.signCheck.setChecked(false);
		ToastUtils.showToast(this.activity,
				this.activity.getString(R.string.send_success),
				250);
		this.activity.refreshGroups();
		return true;
	}
}
