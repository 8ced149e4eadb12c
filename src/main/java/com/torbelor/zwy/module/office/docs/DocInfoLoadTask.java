/*
 * Loads one document's details while a progress dialog is shown, then fills the title, sender,
 * time and content views. The attention button's background and the attention flag follow the
 * document's focus status, and the flag goes to the handler as message 0. The content view shows
 * the inline text, a tappable link to the main text file, an HTML link to the affix URL, or a
 * no-detail message, in that order of preference. After a successful load it starts
 * AttachmentLoadTask for the same document. DocDetailClickListener reads docInfo from this task
 * and writes filePath and textUrl back.
 */
package com.torbelor.zwy.module.office.docs;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.DocInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.xmlSAX.NewDocInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

/**
 * 加载公文信息任务
 * <p/>
 * 后台加载公文的任务，显示进度条对话框
 * 
 */
public class DocInfoLoadTask extends AsyncTask  {
	final DocumentViewer owner;
	BaseActivity activity;
	GlobalApp app;
	String docId;
	/**
	 * Replaced by the parsed server reply; DocDetailClickListener reads the text URL from it.
	 */
	DocInfo docInfo;
	TextView contentView;
	TextView titleView;
	TextView senderView;
	TextView timeView;
	LinearLayout attachmentLayout;
	/**
	 * Overwritten by DocDetailClickListener when the content link is tapped.
	 */
	String filePath;
	String textUrl;
	ImageButton attentionButton;
	/**
	 * Kept as passed in unless the loaded focus status is 0 or 1.
	 */
	boolean attention;
	Handler handler;
	private boolean failed = false;
	private Exception error;


	public DocInfoLoadTask(DocumentViewer owner,BaseActivity activity, GlobalApp app, String docId,
			DocInfo docInfo, TextView contentView, TextView titleView,
			TextView senderView, TextView timeView,
			LinearLayout attachmentLayout, String filePath, String textUrl,
			ImageButton attentionButton, boolean attention, Handler handler) {
		super();
		this.owner=owner;
		this.activity = activity;
		this.app = app;
		this.docId = docId;
		this.docInfo = docInfo;
		this.contentView = contentView;
		this.titleView = titleView;
		this.senderView = senderView;
		this.timeView = timeView;
		this.attachmentLayout = attachmentLayout;
		this.filePath = filePath;
		this.textUrl = textUrl;
		this.attentionButton = attentionButton;
		this.attention = attention;
		this.handler = handler;
	}


	@Override
	protected Object doInBackground(Object... params) {
		return loadDocInfo();
	}
	@Override
	protected void onPostExecute(Object result) {
		onDocInfoLoaded((String) result);
	}
	/**
	 * Always returns null; success is judged from failed and docInfo in onDocInfoLoaded.
	 */
	protected String loadDocInfo(String... params) {
		try {
			String docInfoRequest = XmlWrapper.getNewDocInfo(
					app.sessionId, docId, app.currentUser, app.userPhone,app.userId);
			LogUtils.logDebug("wk", "获取公文详情请求" + docInfoRequest);

			String docInfoResponse = HttpClientHelper.postUrl(
					AppConfig.url("http://203.0.113.1:8081/neptune/doc_queryDocumentById.action"),
					activity, docInfoRequest, app.sessionId);
			LogUtils.logDebug("wk", "获取公文详情响应" + docInfoResponse);

			docInfo = NewDocInfoXmlParser.getNewDocInfoXmlParser().parse(
					StringUtils.decodeResponse(docInfoResponse));

		} catch (Exception e) {
			failed = true;
			error = e;
		}
		return null;
	}


	/**
	 * Everything runs inside one try, so an exception while filling views is only printed. The
	 * dialog is dismissed first, so it closes on failure too.
	 */
	protected void onDocInfoLoaded( String response) {
		try{
		super.onPostExecute(response);
        ProgressDialogHelper.getInstance().dismissDialog();
		if (failed) {
			ToastUtils.showToast(activity, activity.getString(R.string.get_data_fail),250);
		}else if(docInfo==null){
			ToastUtils.showToast(activity, activity.getString(R.string.get_data_fail),250);
		}else {
		// Status 1 shows the pressed icon, 0 the normal one; any other value keeps the icon and
		// flag unchanged.
		if (1 == docInfo.getFocusstatus()) {
			// 设置关注按钮背景图片
			attentionButton
					.setBackgroundResource(R.drawable.attention_pressed);
			// 关注公文变为关注,标识是否关注公文
			attention = true;
		} else if (docInfo.getFocusstatus() == 0) {
			attentionButton.setBackgroundResource(R.drawable.attention_normal);
			attention = false;
		}
		// 发送信息用Handler去处理
		Message msg = new Message();
		// Message 0 reports the initial state, as distinct from AttentionTask's message 1 after a
		// change.
		msg.what = 0;
		msg.obj = attention;
		handler.sendMessage(msg);
		titleView.setText(docInfo.getTitle());
		senderView.setText("发送者：" + docInfo.getName());
		timeView.setText("时间：" + docInfo.getTime());
		// This local shadows the textUrl field; the field is set only by the click listener.
		String textUrl = docInfo.getTextUrl();
		String url = docInfo.getAffixUrl();
		String content = docInfo.getContent();
		// The literal string "null" counts as absent, as does a null reference, for all three
		// fields.
		if (content != null && !"null".equals(content)) {
			// 显而易见刷新是让textViews显示出内容
			contentView.setText(content);
		} else if (textUrl != null && !"null".equals(textUrl)) {
			// 否则就是点击加载文件
			contentView.setText(activity.getString(R.string.oa_handle_look_detail_detail));
			contentView.setClickable(true);
			contentView.setFocusable(true);
			contentView.setTextColor(activity.getResources().getColor(R.color.text_blue));
			contentView .setOnClickListener(textClickListener);
		} else if (url != null && !"null".equals(url)) {
			try{
			// The affix URL is put into the href as it is, and LinkMovementMethod makes the link
			// open on tap.
			contentView.setText(Html.fromHtml("<a href=\"" + url +"\">"+ activity.getString(R.string.oa_handle_look_detail) + "</a>"));
			contentView	.setMovementMethod(LinkMovementMethod.getInstance());
			}catch(Exception ex){
				ex.printStackTrace();
				ToastUtils.showToast(activity, activity.getString(R.string.please_install_brower),250);	
			}
		} else {
			contentView.setText(activity.getString(R.string.oa_handle_no_detail));
		}
		// 加载公文附件
		new AttachmentLoadTask(this.owner, activity, app, docId, attachmentLayout).execute(new String[0]);
		}
		}catch(Exception ex){ex.printStackTrace();}
	}

	/**
	 * Created during construction, so the listener holds this task from the start.
	 */
	private View.OnClickListener textClickListener = new DocDetailClickListener(this);

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogHelper.getInstance().showProgressDialog(activity, activity.getString(R.string.loading), false);
	}
	
}
