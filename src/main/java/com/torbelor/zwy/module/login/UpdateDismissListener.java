/*
 * If the progress dialog closes while a download is still running, a download notification is
 * shown starting at progress 0.
 */
package com.torbelor.zwy.module.login;

import android.content.DialogInterface;

import com.torbelor.android.R;

class UpdateDismissListener implements DialogInterface.OnDismissListener {
	final UpdateChecker owner;

	UpdateDismissListener(UpdateChecker checker) {
		this.owner = checker;
	}

	public void onDismiss(DialogInterface dialog) {
		if (owner.downloading) {
			owner.downloadHelper.showDownloadNotification(R.drawable.app_icon,
					"downloading...", "apk下载中", "下载", 0, null);
		}
	}
}
