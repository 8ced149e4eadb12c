/*
 * Closes the startup screen once the no-SD-card notice is dismissed. onDismiss finishes the
 * activity however the dialog was closed.
 */
package com.torbelor.zwy;

import android.content.DialogInterface;

import com.torbelor.zwy.view.NiceDialog;

/**
 * 没有SD卡提示框关闭后退出启动页
 */
class MessageReceiver implements DialogInterface.OnDismissListener {
	final StatupActivity activity;

	private final NiceDialog dialog;

	MessageReceiver(StatupActivity activity, NiceDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
