/*
 * Handles the download events for the update APK and drives the progress dialog and the install
 * step. Progress and error events are posted to the activity's UI thread. When the file is ready,
 * it resets the helper's progress and clears the downloading flag on the UpdateChecker (reached
 * through owner.owner). It then renames the file and installs it only if its package name and
 * signing certificates match the running app. Otherwise it deletes the renamed file and shows a
 * failure toast.
 */
package com.torbelor.zwy.module.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;

import com.torbelor.zwy.module.downloadmanager.TaskEventListener;
import com.torbelor.zwy.utils.ApkFileUtils;

class ApkDownloadCallback implements TaskEventListener {
	/**
	 * The dismiss listener that started the download; its own owner leads to the UpdateChecker,
	 * the activity and the download helper.
	 */
	final UpdateDialogDismissListener owner;
	private final ProgressDialog progressDialog;

	ApkDownloadCallback(UpdateDialogDismissListener listener,
			// 下载时显示的进度条
			ProgressDialog dialog) {
		this.owner = listener;
		this.progressDialog = dialog;
	}

	@Override
	public void onError() {
		owner.owner.activity.runOnUiThread(new ShowLoadFailRunnable(this));
		progressDialog.dismiss();
	}

	@Override
	public void notifyFinished(Context arg0) {

	}

	@Override
	public void moveFile(Context arg0, String arg1, String arg2,
			String arg3) {

	}

	@Override
	public void onProgress(final int progress) {
		owner.owner.activity.runOnUiThread(new SetProgressRunnable(this,
				progressDialog, progress));
	}

	@Override
	public void onFileReady(String arg0) {
		owner.owner.downloadHelper.updateProgress(0);
		owner.owner.setDownloading(false);
		progressDialog.dismiss();
		// A null result means the rename failed, and it takes the same failure path as a signature
		// mismatch.
		String renameApk = ApkFileUtils.renameFile(arg0, "zwy_update.apk");
		if (renameApk == null
				|| !hasSameSignature(owner.owner.activity, renameApk)) {
			if (renameApk != null) {
				ApkFileUtils.deleteFile(renameApk);
			}
			owner.owner.activity.runOnUiThread(new ShowLoadFailRunnable(this));
			return;
		}
		ApkFileUtils.installApk(owner.owner.activity, renameApk);
	}

	/**
	 * Arrays.equals requires the same certificates in the same order. An archive that cannot be
	 * read or carries no signatures returns false, and so does a failed lookup of the installed
	 * package.
	 */
	private static boolean hasSameSignature(Context context, String apkPath) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath,
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			return context.getPackageName().equals(archive.packageName)
					&& installed.signatures != null
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
