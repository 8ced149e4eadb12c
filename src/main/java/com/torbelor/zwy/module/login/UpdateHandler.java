/*
 * Main-thread handler for VersionCheckRunnable. Code 6 shows the update dialog using the log,
 * version name and force flag that the runnable stored on the checker. Code 7 means the app is
 * current and deletes any cached update APK. Code 8 matches no case.
 */
package com.torbelor.zwy.module.login;

import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.utils.ApkFileUtils;
import com.torbelor.zwy.utils.AppConfig;

class UpdateHandler extends Handler {

	final UpdateChecker owner;

	UpdateHandler(UpdateChecker checker) {
		owner = checker;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		// 版本更新
		case 6:
			owner.showUpdateDialog(owner.updateLogs, owner.latestVersionName,
					owner.forcedToUpdate);
			break;
		// 版本已经最新 删除缓存apk
		case 7:
			ApkFileUtils.deleteFile(AppConfig.updateApkPath);
			break;
		}
	}
}
