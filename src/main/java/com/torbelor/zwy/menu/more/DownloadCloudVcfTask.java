/*
 * Runs off the UI thread to download the cloud vCard file and import it with mode 3. When both
 * succeed it calls exportVcf, which starts the upload as option 0 of SyncChoiceOnDismissListener
 * does.
 */
package com.torbelor.zwy.menu.more;

import android.os.Environment;

import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.FileUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.io.File;
import java.io.InputStream;

class DownloadCloudVcfTask implements Runnable {
	final SyncChoiceOnDismissListener syncChoice;

	DownloadCloudVcfTask(SyncChoiceOnDismissListener syncChoice) {
		this.syncChoice = syncChoice;
	}

	@Override
	public void run() {
		PersonalInfo personalinfo = syncChoice.activity.app.databaseHelper
				.getPersonalInfo();
		String filename = personalinfo.getEccode()
				+ personalinfo.getPhone() + ".vcf";
		syncChoice.activity.vcfPath = Environment
				.getExternalStorageDirectory()
				+ "/"
				+ filename;
		try {

			InputStream in = (InputStream) HttpClientHelper.openDownloadStream(
					syncChoice.activity,
					XmlWrapper.downFileXML("NOKEY", personalinfo
							.getPhone(), personalinfo.getEccode(),
							filename, 2), 0)[1];
			File file = new File(syncChoice.activity.vcfPath);
			boolean isSuccess = FileUtils.copyStream(in, file);
			// The import is skipped when the copy fails, because && stops early; the export then
			// runs only after both steps succeed.
			if (isSuccess
					&& syncChoice.activity.importVcf(syncChoice.activity.vcfPath,
							3)) {
				syncChoice.activity.exportVcf();
			}

		} catch (Exception e) {
			// Failures are only logged here, and this task posts no message of its own.
			LogUtils.logVerbose("MyTag", e.getMessage());
		}
	}
}
