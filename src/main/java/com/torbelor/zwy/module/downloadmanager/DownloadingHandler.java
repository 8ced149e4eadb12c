/*
 * Turns message codes into toasts on the owner's context: 1 gives a completion notice, 3 and 4
 * give fixed failure texts from resources, and 5 gives a text built from the Exception carried in
 * obj. After any message, even one with an unknown code, it refreshes the shared list and resends
 * the background status broadcast.
 */
package com.torbelor.zwy.module.downloadmanager;

import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.ToastUtils;

class DownloadingHandler extends Handler {
	final DownLoadingUtils owner;

	DownloadingHandler(DownLoadingUtils downloadingUtils) {
		owner = downloadingUtils;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			ToastUtils.showToast(owner.context, owner.context
					.getString(R.string.advice_ticker_complete));
			break;
		case 3:
			ToastUtils.showToast(owner.context,
					owner.context.getString(R.string.cant_get_file_length_so_fail_load));
			break;
		case 4:
			ToastUtils.showToast(owner.context,
					owner.context.getString(R.string.file_not_exists_so_fail_load));
			break;
		case 5:
			ToastUtils.showToast(owner.context,
					CrashHandler.getErrorMessage(owner.context, (Exception) message.obj));
			break;
		}
		DownLoadingUtils.adapter.notifyDataSetChanged();
		DownLoadingUtils.sendStatusBroadcast(owner.context);
	}
}
