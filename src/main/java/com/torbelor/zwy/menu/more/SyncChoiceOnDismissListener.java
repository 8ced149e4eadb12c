/*
 * Carries out the sync option chosen in a list dialog once it closes. Option 0 uploads the local
 * contacts, option 2 downloads and imports the cloud file, and option 1 merges: it downloads,
 * imports, then uploads. The download paths need mounted external storage and a cloud file path
 * that SyncHandler stored from the cloud summary.
 */
package com.torbelor.zwy.menu.more;

import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;

import com.torbelor.zwy.view.OptionListDialog;

class SyncChoiceOnDismissListener implements DialogInterface.OnDismissListener {
	final LocalPhoneSycActivity activity;
	private final OptionListDialog dialog;

	SyncChoiceOnDismissListener(LocalPhoneSycActivity activity,
                                OptionListDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// A dismissal whose selectedIndex matches no case starts nothing.
		switch (this.dialog.selectedIndex) {
		case 0:
			activity.uploadImage
					.startAnimation(activity.uploadAnimation);
			activity.uploadLayout.setClickable(false);
			activity.toastText.setText("正在为您同步通信录至云端,请等待...");
			activity.exportVcf();
			break;
		case 1:
			String cloudCount = activity.cloudCountText
					.getText().toString();
			// substring(2) drops the two-character prefix SyncHandler writes before the number;
			// for example, a label ending in "15" yields 15. A label whose remainder is not an
			// integer makes valueOf throw.
			int count = Integer.valueOf(cloudCount.substring(2,
					cloudCount.length()));
			// When the cloud holds no contacts, there is nothing to merge, so option 1 behaves
			// like a plain upload.
			if (count != 0) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// The literal "null" is treated as missing, because the path comes from
					// splitting the summary text.
					if (!TextUtils.isEmpty(activity.pendingPath)
							&& !activity.pendingPath.equals("null")) {
						activity.uploadImage
								.startAnimation(activity.uploadAnimation);
						activity.uploadLayout.setClickable(false);
						new Thread(new DownloadCloudVcfTask(this)).start();
					} else {
						// Without a path, message 6 makes SyncHandler parse the stored summary
						// again, which sets pendingPath from it.
						activity.handler
								.sendEmptyMessage(6);
					}
				}
			} else {
				activity.uploadImage
						.startAnimation(activity.uploadAnimation);
				activity.uploadLayout.setClickable(false);
				activity.toastText.setText("正在为您同步通信录至云端,请等待...");
				activity.exportVcf();
			}
			break;
		// A download needs mounted external storage; when storage is unavailable, nothing happens
		// and no message is posted.
		case 2:
			if (Environment
					.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED)) {
				if (!TextUtils.isEmpty(activity.pendingPath)
						&& !activity.pendingPath.equals("null")) {
					activity.uploadImage
							.startAnimation(activity.uploadAnimation);
					activity.uploadLayout.setClickable(false);
					// The task reaches the activity through this listener's activity field.
					new Thread(new DownloadAndImportTask(this)).start();
				} else {
					activity.handler
							.sendEmptyMessage(6);
				}
			}
			break;
		}
	}
}
