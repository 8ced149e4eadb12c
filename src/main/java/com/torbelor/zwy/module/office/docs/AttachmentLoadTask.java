/*
 * Fetches a document's attachment list in the background and rebuilds the attachment area on the
 * UI thread. doInBackground posts a query built from GlobalApp's session and user fields and the
 * document id, decodes the response and parses it into the attachments array; any exception sets
 * failed and error instead. onPostExecute then either shows a load-failure toast or clears
 * R.id.oa_handle_affix and fills it with one clickable row per attachment, or a grey placeholder
 * when the list is empty. Each row's AttachmentClickListener reads its activity, app and layout
 * back from this task.
 */
package com.torbelor.zwy.module.office.docs;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.DocAttachment;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.module.office.WorkActivity;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.xmlSAX.DocAttachmentXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.io.InputStream;

public class AttachmentLoadTask extends AsyncTask {
	final DocumentViewer owner;
	/**
	 * Set together with failed when the background request or parsing throws.
	 */
	Exception error = null;
	BaseActivity activity;
	GlobalApp app;
	String docId;
	LinearLayout layout;
	/**
	 * Stays null until a response is parsed; only read when failed is false.
	 */
	DocAttachment[] attachments;
	boolean failed;

	public AttachmentLoadTask(DocumentViewer owner, BaseActivity activity, GlobalApp app,
			String docId, LinearLayout layout) {
		super();
		this.owner=owner;
		this.activity = activity;
		this.app = app;
		this.docId = docId;
		this.layout = layout;
	}

	@Override
	protected Object doInBackground(Object... params) {

		// The cast works because callers pass a String[] to execute, which reaches this method as
		// the varargs array itself.
		return loadAttachmentInfo((String[])params);
	}

	
	protected String loadAttachmentInfo(String... params) {
		try {
			// 发送公文附件相关请求
			String downloadAttachmentRequest = XmlWrapper
					.queryDocumentAttachment(app.sessionId, docId,
							app.currentUser, app.userPhone,app.userId);
			LogUtils.logDebug("wk", "公文附件下载信息请求 = "
					+ downloadAttachmentRequest);
			// The request is built again with the same arguments rather than reusing the logged
			// string.
			String downloadAttachmentResponse = HttpClientHelper.postXml(app, 
					XmlWrapper.queryDocumentAttachment(app.sessionId,
							docId, app.currentUser, app.userPhone,app.userId),
							app.sessionId);
			LogUtils.logDebug("wk", "公文附件下载信息响应 = "
					+ downloadAttachmentResponse);
			InputStream ds = StringUtils
					.decodeResponse(downloadAttachmentResponse);
			attachments = DocAttachmentXmlParser
					.getDocAttachmentXmlParser().parse(ds).getDocAttachments();
		} catch (Exception e) {
			failed = true;
			error = e;
		}
		// Always returns null; the outcome travels through the failed, error and attachments
		// fields, not the result.
		return null;

	}

	@Override
	protected void onPostExecute(Object result) {
		onAttachmentsLoaded((String)result);
	}

	protected void onAttachmentsLoaded( String result) {
		super.onPostExecute(result);

		if (!failed) {
			layout.setVisibility(View.GONE);
			// The layout passed in is hidden and the list is drawn into R.id.oa_handle_affix
			// instead.
			LinearLayout l = (LinearLayout) activity.findViewById(R.id.oa_handle_affix);
			// 每次刷新需要把附件列表清空，
			l.removeAllViews();
			if (attachments.length > 0) {
				for (DocAttachment attachment : attachments) {
					// 创建一个线性布局对象
					LinearLayout lay = new LinearLayout(activity);
					// 设置竖直布局方式
					lay.setOrientation(LinearLayout.VERTICAL);
					// 设置附件名称文件

					TextView text2=new TextView(activity);

					WorkActivity.setFileTitle(activity, activity.getAppDir(),attachment.getFilename(), text2);

					lay.addView(text2);
					// 判断允许附件个数是否多余1个，如果大于需要添加分割线和空白
					if (attachments.length > 1) {

						View v = new View(activity);
						v.setBackgroundColor(activity.getResources().getColor(
								R.color.tabwidget_bottom_line));
						v.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT, 1));

						View v1 = new View(activity);
						v1.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT, 20));

						lay.addView(v);
						lay.addView(v1);
					}
					// The listener keeps this task so a click can reach its activity, owner and
					// layout.
					lay.setOnClickListener(new AttachmentClickListener(
							AttachmentLoadTask.this, attachment));
					l.addView(lay);
				}
			} else {
				// 此处表示附件为0，设置没有
				TextView t1 = new TextView(activity);
				WorkActivity.setGreyTitle(activity, "暂无附件", t1);
				l.addView(t1);

			}
		} else {
			ToastUtils.showToast(activity,
					activity.getString(R.string.get_data_fail));
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
