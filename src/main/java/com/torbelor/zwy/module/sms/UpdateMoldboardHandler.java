package com.torbelor.zwy.module.sms;

import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * Handles the messages sent by LoadTemplateTypesRunnable on the host activity, and every handled
 * case first dismisses the progress dialog. Message 1 hands the rebuilt groups and children to the
 * adapter, 3 shows a toast derived from the exception in msg.obj, and 4 shows the generic
 * server-error string. Both error cases also log.
 */
class UpdateMoldboardHandler extends Handler {
	
	UpdateMoldboardHandler(final UpdateMoldboardActivity host) {
		this.host = host;
	}
	
	final UpdateMoldboardActivity host;
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			ProgressDialogHelper.getInstance().dismissDialog();
			// groups and children are always filled by the runnable before it sends message 1.
			host.adapter.setData(host.groups, host.children);
			break;
		case 3:
			ProgressDialogHelper.getInstance().dismissDialog();
			// msg.obj must hold an Exception for message 3; the runnable always sends the one it
			// caught.
			final Exception e = (Exception) msg.obj;
			ToastUtils.showToast(host, CrashHandler.getErrorMessage(host, e));
			ContextLogger.logError(host, "服务器出了异常", null);
			break;
		case 4:
			ProgressDialogHelper.getInstance().dismissDialog();
			ToastUtils.showToast(host, host.getString(R.string.server_error));
			ContextLogger.logError(host, "服务器出了异常", null);
			break;
		}
	}
	
}
