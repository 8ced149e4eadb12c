/*
 * Runs on the UI thread after a failed or rejected download: resets the helper's progress to 0 and
 * shows the update-failed toast.
 */
package com.torbelor.zwy.module.login;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

class ShowLoadFailRunnable implements Runnable {
	final ApkDownloadCallback owner;

	ShowLoadFailRunnable(ApkDownloadCallback callback) {
		this.owner = callback;
	}

	public void run() {
		owner.owner.owner.downloadHelper.updateProgress(0);
		ToastUtils.showToast(owner.owner.owner.activity,
				owner.owner.owner.activity
						.getString(R.string.load_update_pakage_failed));
	}
}
