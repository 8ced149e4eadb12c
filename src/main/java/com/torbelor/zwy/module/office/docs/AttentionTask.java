/*
 * Adds or removes the "followed" mark on a document through the server and reports the outcome.
 * Before the request runs, the follow button is made unclickable. The background step maps the
 * current attention flag to an action code, posts it, and parses the reply into a map. On the UI
 * thread, a reply with code 0 flips attention and sends it to the handler as message 1. Code 1
 * shows the server's description. The button is clickable again on every path.
 */
package com.torbelor.zwy.module.office.docs;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageButton;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.xmlSAX.XMLPullParserForHandleDocAttention;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.HashMap;

public class AttentionTask extends AsyncTask {
	final DocumentViewer owner;
	BaseActivity activity;
	GlobalApp app;
	String docId;
	/**
	 * The document's followed state when the task starts; it is flipped only after the server
	 * confirms.
	 */
	boolean attention;
	Handler handler;
	ImageButton button;
	HashMap result;
	/**
	 * 0 asks the server to remove the follow, 1 asks it to add one.
	 */
	int focusAction;
	private boolean failed = false;

	public AttentionTask(DocumentViewer owner
			,BaseActivity activity, GlobalApp app, String docId, boolean attention,
			ImageButton button, Handler handler) {
		super();
		this.owner=owner;
		this.activity = activity;
		this.app = app;
		this.docId = docId;
		this.attention = attention;
		this.handler = handler;
		this.button = button;
	}
	

	@Override
	protected Object doInBackground(Object... arg0) {

		return requestAttention();
	}

	protected HashMap requestAttention(Void... args) {
		// Example: attention is true, so focusAction is 0 and the request cancels the follow.
		if (attention) {
			focusAction = 0;
		} else if (!attention) {
			focusAction = 1;
		}

		try {
			String addAttentionRequest = XmlWrapper.reqAttentionOrCancel(
					app.sessionId, docId, app.currentUser,
					app.userPhone, app.userId, focusAction);
			LogUtils.logDebug("wk", "添加或取消公文关注 请求 = "
					+ addAttentionRequest);
			String addAttentionResponse = HttpClientHelper.postUrl(
					AppConfig.url("http://203.0.113.1:8081/neptune/doc_handleFocus.action"),
					activity, addAttentionRequest, app.sessionId);
			LogUtils.logDebug("wk", "添加或取消公文关注 响应 = "
					+ addAttentionResponse);
			result = XMLPullParserForHandleDocAttention
					.parserHandleDocAttentionResult(StringUtils
							.decodeResponse(addAttentionResponse));
		} catch (Exception e) {
			failed = true;
			LogUtils.logDebug("wk", "添加或关注公文出现异常 = " + e.toString());
		}

		// Still null when the request or parsing threw before a map was assigned.
		return result;
	}
	
	
	@Override
	protected void onPostExecute(Object result) {
		onAttentionResult((HashMap)result);
	}
	
	protected void onAttentionResult(HashMap result) {
		super.onPostExecute(result);
		if (failed) {
			ToastUtils.showToast(
					activity,
					activity.getString(R.string.office_handle_doc_attention_fail),
					250);
			button.setClickable(true);
		} else {
			// An empty or missing reply re-enables the button with no toast.
			if (result == null || result.isEmpty()) {
				button.setClickable(true);
				return;
			}
			int resultCode = (Integer) result.get("resultCode");
			String resultDesc = (String) result.get("resultDec");
			LogUtils.logDebug("wk", "添加或取消公文关注 resultCode = "
					+ resultCode);
			switch (resultCode) {
			case 0:
				// Success turns the sent action into the new state: action 0 leaves attention
				// false, action 1 leaves it true.
				if (focusAction == 0) {
					attention = false;
				} else if (focusAction == 1) {
					attention = true;
				}
				if (attention) {
					ToastUtils.showToast(activity, "添加关注成功");
				} else {
					ToastUtils.showToast(activity, "取消关注成功");
				}
				Message msg = new Message();
				// Message 1 carries the new state as a Boolean; DocInfoLoadTask uses message 0 for
				// the initial state.
				msg.what = 1;
				msg.obj = attention;
				handler.sendMessage(msg);
				break;

			case 1:
				ToastUtils.showToast(activity, resultDesc);
				break;
			}
			// Codes other than 0 and 1 only re-enable the button.
			button.setClickable(true);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// 将公文关注按钮设为不可点击
		button.setClickable(false);
	}
}
