/*
 * Runs off the UI thread to download the cloud vCard file to external storage and import it into
 * the phone. It reports the outcome to the activity's handler: 4 on success, 3 on failure.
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

class DownloadAndImportTask implements Runnable {
	final SyncChoiceOnDismissListener syncChoice;

	DownloadAndImportTask(SyncChoiceOnDismissListener syncChoice) {
		this.syncChoice = syncChoice;
	}

	@Override
	public void run() {
		PersonalInfo personalinfo = syncChoice.activity.app.databaseHelper
				.getPersonalInfo();
		// The name joins the company code and the phone with no separator; for example, eccode
		// "E1" and phone "p9" give "E1p9.vcf".
		String filename = personalinfo.getEccode()
				+ personalinfo.getPhone() + ".vcf";
		// The path is stored on the activity before the download starts, so SyncHandler can find
		// and delete the file whatever the outcome.
		syncChoice.activity.vcfPath = Environment
				.getExternalStorageDirectory()
				+ "/"
				+ filename;
		try {
			// openDownloadStream returns an array, and element 1 is cast to the response stream.
			// The request XML asks for the file by name with type 2.
			InputStream in = (InputStream) HttpClientHelper.openDownloadStream(
					syncChoice.activity,
					XmlWrapper.downFileXML("NOKEY", personalinfo
							.getPhone(), personalinfo.getEccode(),
							filename, 2), 0)[1];
			File file = new File(syncChoice.activity.vcfPath);
			boolean isSuccess = FileUtils.copyStream(in, file);
			// When the copy fails, 3 is posted so SyncHandler deletes the partial file.
			if (isSuccess) {
				// Import runs only after a complete copy, with mode 2. An import that returns
				// false is reported like a failed download.
				if (syncChoice.activity.importVcf(syncChoice.activity.vcfPath,
						2)) {
					syncChoice.activity.handler
							.sendEmptyMessage(4);
				} else {
					syncChoice.activity.handler
							.sendEmptyMessage(3);
				}
			} else {
				syncChoice.activity.handler
						.sendEmptyMessage(3);
			}
		} catch (Exception e) {
			syncChoice.activity.handler
					.sendEmptyMessage(3);
			LogUtils.logVerbose("MyTag", e.getMessage());
		}
	}
}
