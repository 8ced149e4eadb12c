package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * Main-thread end of invitation sending. Message 1 closes the progress dialog, shows success and
 * finishes the screen. Message 2 closes the dialog and shows the server error.
 */
class SendResultHandler extends Handler {
	final NewThreadActivity activity;

	SendResultHandler(NewThreadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			ProgressDialogHelper.getInstance().dismiss();
			ToastUtils.showToast(this.activity, this.activity.getString(R.string.send_success), 250);
			this.activity.finish();
			break;
		case 2:
			ProgressDialogHelper.getInstance().dismiss();
			ToastUtils.showToast(this.activity, this.activity.getString(R.string.server_error), 250);
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
