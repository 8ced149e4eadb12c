/*
 * Receives the download-complete broadcast registered by AttachmentClickListener. It asks the
 * owner to reload the attachment list for its document and layout, then unregisters itself, so
 * each registration handles one broadcast.
 */
package com.torbelor.zwy.module.office.docs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.LogUtils;

/**
 * 下载完成的广播接收器<br/>
 * 下载完成之后刷新界面中的附件列表，并注销自身
 */
class DownloadCompleteReceiver extends BroadcastReceiver{
		final DocumentViewer owner;
    	BaseActivity activity;
		GlobalApp app;
		String docId;
		LinearLayout layout;
		
	public DownloadCompleteReceiver(DocumentViewer owner,BaseActivity activity, GlobalApp app,
				String docId, LinearLayout layout) {
			super();
			this.owner=owner;
			this.activity = activity;
			this.app = app;
			this.docId = docId;
			this.layout = layout;
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			//刷新附件列表,attachment list
			this.owner.loadAttachments(activity, app, docId, layout);
			// 注销掉receiver 接收器，释放掉监听器对象
			context.unregisterReceiver(this);
			LogUtils.logError(AppConfig.appName, "unregisterReceiver - 下载完成!");

		}				
	}
