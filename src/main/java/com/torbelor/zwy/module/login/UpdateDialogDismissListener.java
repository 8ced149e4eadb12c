/*
 * Reacts to the update prompt closing, using the choice stored in the dialog's result. Choice 1
 * cancels any old download notification and opens a horizontal progress dialog from 0 to 100. It
 * also marks the checker as downloading and starts the APK download with a callback bound to that
 * dialog. Choice 0 compares the installed version name with the forced version and exits the app
 * when the installed one is older or equal.
 */
package com.torbelor.zwy.module.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.view.NiceDialog;

class UpdateDialogDismissListener implements DialogInterface.OnDismissListener {
	final UpdateChecker owner;
	private final NiceDialog dialogView;
	private final String forceVersion;

	UpdateDialogDismissListener(
			UpdateChecker checker,
			// 提示更新对话框
			NiceDialog dialog,
			// 强制更新的版本号
			String version) {
		this.owner = checker;
		this.dialogView = dialog;
		this.forceVersion = version;
	}

	public void onDismiss(DialogInterface dialog) {
		switch (dialogView.result) {
		case 1:// 立即下载
			// 清除上次下载的通知
			owner.cancelDownloadNotification();
			final ProgressDialog progressDialog = new ProgressDialog(
					owner.activity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
			progressDialog.setTitle("更新提示");
			progressDialog.setMessage("正在下载...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(100);
			progressDialog.setCancelable(true);
			// Dismissing the progress dialog goes to the checker's dismissListener while the
			// download keeps running.
			progressDialog.setOnDismissListener(owner.dismissListener);
			progressDialog.show();

			owner.setDownloading(true);
			owner.activity.downloadApk(
					owner.activity,
					false,
					new ApkDownloadCallback(this,
							progressDialog));
			break;
		case 0:// 暂不升级
			String localVersion = AppUtils
					.getVersionName(owner.activity);
			// Starts true, so equal version strings still force the update. If either string is
			// empty the check is skipped and the app keeps running.
			boolean needForceUpdate = true;
			if (!StringUtils.isEmpty(forceVersion)
					&& !StringUtils.isEmpty(localVersion)) {
				// 版本号相同时保持强制更新
				if (!forceVersion.equals(localVersion)) {
					try {
						String[] localVN = localVersion.split("\\.");
						String[] forceVN = forceVersion.split("\\.");
						LogUtils.logVerbose("YXD", "localVN = " + localVersion);
						LogUtils.logVerbose("YXD", "forceVN = " + forceVersion);
						needForceUpdate = false;
						// Compares the dotted parts as numbers, padding the shorter version with
						// zeros. Local "2.1" against forced "2.1.3" reaches 0<3 and forces the
						// update. "2.10" against "2.9" stops at 10>9 and does not. "2.1" against
						// "2.1.0" compares all parts equal, so the result stays false.
						for (int index = 0; index < Math.max(localVN.length, forceVN.length); index++) {
							int localPart = index < localVN.length ? Integer.parseInt(localVN[index]) : 0;
							int forcePart = index < forceVN.length ? Integer.parseInt(forceVN[index]) : 0;
							if (localPart < forcePart) {
								needForceUpdate = true;
								break;
							} else if (localPart > forcePart) {
								break;
							}
						}
					} catch (NumberFormatException e) {
						// A part that is not a number lets the user skip the update.
						e.printStackTrace();
						needForceUpdate = false;
					}
				}
				LogUtils.logVerbose("YXD", "needForceUpdate = " + needForceUpdate);
				if (needForceUpdate) {
					((GlobalApp) owner.activity.getApplication()).exitApp();
				}
			}
			break;
		default:
			break;
		}
	}
}
