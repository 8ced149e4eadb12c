/*
 * Posted by ApkDownloadCallback to the UI thread to set the download dialog's bar, whose maximum
 * is 100.
 */
package com.torbelor.zwy.module.login;

import android.app.ProgressDialog;

class SetProgressRunnable implements Runnable {
	final ApkDownloadCallback owner;
	private final ProgressDialog progressDialog;
	private final int progress;

	SetProgressRunnable(ApkDownloadCallback callback,
			// 下载时显示的进度条
			ProgressDialog dialog, int progress) {
		this.owner = callback;
		this.progressDialog = dialog;
		this.progress = progress;
	}

	public void run() {
		progressDialog.setProgress(progress);
	}
}
