/*
 * Drives the help screen's shared progress dialog from the UI thread: message 1 shows the loading
 * dialog, and message 0 dismisses it.
 */
package com.torbelor.zwy.menu.more;

import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.utils.ProgressDialogHelper;

class HelpHandler extends Handler {
	final HelpActivity activity;

	HelpHandler(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ProgressDialogHelper.getInstance().dismissDialog();
			break;
		case 1:
			ProgressDialogHelper.getInstance().showProgressDialog(activity,
					"正在加载...", false);
			break;
		}
	}
}
