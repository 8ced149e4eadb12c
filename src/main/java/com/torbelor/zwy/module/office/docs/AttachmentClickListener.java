/*
 * Handles a tap on one attachment row. If a file with the attachment's name already exists under
 * the activity's app directory, it only shows a toast. Otherwise it registers a
 * DownloadCompleteReceiver for the download-complete action and asks the activity to download the
 * file by name and id. The receiver is built from the same task's owner, activity, app, document
 * id and layout, so finishing the download reloads that document's attachment list.
 */
package com.torbelor.zwy.module.office.docs;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.DocAttachment;
import com.torbelor.zwy.module.downloadmanager.FileHelper;
import com.torbelor.zwy.module.office.WorkActivity;
import com.torbelor.zwy.utils.AppPaths;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * 点击附件的监听器
 * @category 附件中的每个条目都需要添加这个动作
 */
class AttachmentClickListener implements View.OnClickListener {
	/**
	 * Supplies the activity, app, owner, document id and layout that the receiver needs.
	 */
	final AttachmentLoadTask task;
	private final DocAttachment attachment;
	
	AttachmentClickListener(AttachmentLoadTask task, DocAttachment attachment ) {
		this.task=task;
		this.attachment = attachment;
	}

	@Override
	public void onClick(View v) {
		String path = task.activity.getAppDir() + attachment.getFilename();
		String downloadPath = FileHelper.getOaPath(task.activity.getAppDir())
				+ attachment.getFilename();
		if (WorkActivity.fileExists(path)) {
			ToastUtils.showToast(task.activity, "正在下载");
		} else {
			// 下载公文正文等文件，监听下载完成的广播，并在广播里面执行响应的代码
			ToastUtils.showToast(task.activity, "开始下载");
			try {
				DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(task.owner,task.activity,
						task.app, task.docId, task.layout);

				IntentFilter filter = new IntentFilter(
						AppPaths.downloadCompleteAction);
				// register receiver
				task.activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
				task.activity.downloadFile(task.activity, attachment.getFilename(),attachment.getFileid());
			} catch (Exception e) {

				// Any exception from building or registering the receiver, or from starting the
				// download, ends here with an error toast.
				ToastUtils
						.showToast(task.activity,
								task.activity.getString(R.string.err_download));
			}
		}

	}
}
