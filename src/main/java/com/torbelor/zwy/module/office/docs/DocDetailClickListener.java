/*
 * Opens the main text of a loaded document when its content link is tapped. The local path is the
 * temp directory plus the document's text URL. A path that resolves outside that directory is
 * refused with a failure toast. A file not yet present is fetched by FileDownloadTask. An existing
 * file is opened as PDF when its name ends in ".pdf" in any case, and as a Word document
 * otherwise.
 */
package com.torbelor.zwy.module.office.docs;

import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.AppPaths;
import com.torbelor.zwy.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * 加载公文的数据之后，实现点击的监听
 */
class DocDetailClickListener implements View.OnClickListener {

	final DocInfoLoadTask task;
	DocDetailClickListener(DocInfoLoadTask task){
		this.task=task;
	}
	@Override
	public void onClick(View v) {
		// 判断是否存在对应的公文
        task.textUrl = task.docInfo.getTextUrl();
		// Also stored on the task so the path is shared with later steps.
		task.filePath= AppPaths.tempDir + "/" + task.textUrl;
		File f=new File(task.filePath);
		// Rejects text URLs such as "../x" whose canonical path lands outside the temp directory.
		if (!isInsideTempDir(f)) {
			ToastUtils.showToast(task.activity, task.activity.getString(R.string.get_data_fail),250);
			return;
		}
		 // 如果不存在就需要下载到手机
		if (!f.exists()) {
			new FileDownloadTask(task.owner,task.activity, task.filePath, task.docInfo).execute(f);
		} else {
			// 打开本地存在的PDF
			if (task.filePath.regionMatches(true, task.filePath.length() - 4, ".pdf", 0, 4)) {
				ToastUtils
						.showToast(
								task.activity,
								task.activity.getString(
										R.string.please_ensure_phone_install_pdf),250);
				task.owner.openPdf(task.activity, task.filePath);
			} else {
				//打开本地存在的DOC
				task.owner.openWord(task.activity, task.filePath);
			}
		}
		}

	/**
	 * The base gets a trailing separator so that a sibling like "/tmp2/x" is not accepted as
	 * inside "/tmp". An IOException while resolving either path counts as outside.
	 */
	private static boolean isInsideTempDir(File f) {
		try {
			String base = new File(AppPaths.tempDir + "/").getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base += File.separator;
			}
			return f.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
};
