/*
 * Publishes a text to a set of contacts either as "sms" or as "tts", depending on sendType, and
 * reports the server's reply to a Handler. doInBackground turns the contact list into three
 * strings with AppUtils.buildContactStrings and passes them, the content and the auditor fields to
 * the matching XmlWrapper builder. It posts the XML and parses the reply into a RespInfo.
 * deliverResult dismisses the progress dialog shown in onPreExecute and sends one message: what 1
 * with a failure text when nothing was parsed, otherwise what 0 with the RespInfo, the send type
 * and groupKey.
 */
package com.torbelor.zwy.module.sms;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.HashMap;
import java.util.List;

/**
 * 信息发布任务
 */
public class SendSmsTask extends AsyncTask<Object, Void, RespInfo> {
	/**
	 * 短信 or 语音
	 */
	private String sendType;
	/**
	 * Used for the HTTP post, for error logging, and to look up the failure string in
	 * deliverResult.
	 */
	private Context context;
	
	private GlobalApp app;
	private Handler handler;
	/**
	 * Passed unchanged into the request XML for both send types.
	 */
	private boolean sendWithoutAudit;
	/**
	 * Returned unchanged to the handler under "index" on every non-null reply.
	 */
	private String groupKey;
	
	
	public SendSmsTask(final SignatureLoader host,
					   final Context context,
					   final GlobalApp app,
					   final String sendType,
					   final boolean sendWithoutAudit,
					   final Handler handler,
					   final String groupKey) {
		this.host = host;
		this.context = context;
		this.app = app;
		this.sendType = sendType;
		this.sendWithoutAudit = sendWithoutAudit;
		this.handler = handler;
		this.groupKey = groupKey;
	}
	
	final SignatureLoader host;
	@Override
	protected RespInfo doInBackground(Object... params) {
		RespInfo respInfo = null;
		String xml = null;
		// Params layout: [1] content String, [2] a List of contacts, [3] auditor id, [4] auditor
		// name; [0] is not read. These casts sit outside the try block, so a wrong type or a short
		// array throws out of doInBackground instead of being logged.
		String content = (String) params[1];
		// Indices 0 to 2 of this list are read below; a shorter list throws inside the try block
		// and ends with a null respInfo.
		List<String> contactStrings = AppUtils.buildContactStrings((List) params[2]);
		String auditorId = (String) params[3];
		String auditorName = (String) params[4];
		try {
			// Any sendType other than "sms" or "tts" leaves xml null before it reaches normalize
			// and parse.
			if (sendType.equals("sms")) {
				// For sms, the request XML is built twice, once for this log line and once for the
				// post.
				LogUtils.logDebug("zp", "发送短信请求 = " + XmlWrapper.sendSms(app.sessionId, app.userPhone, content, contactStrings.get(0), 
						contactStrings.get(1), null, 0L, contactStrings.get(2), app.currentUser, app.userPhone, app.userId, sendWithoutAudit, auditorId, auditorName));
				xml = HttpClientHelper.postXml(context, XmlWrapper.sendSms(app.sessionId, app.userPhone, content, contactStrings.get(0), 
						contactStrings.get(1), null, 0L, contactStrings.get(2), app.currentUser, app.userPhone, app.userId, sendWithoutAudit, auditorId, auditorName), app.sessionId);
			} else if (sendType.equals("tts")) {
				xml = HttpClientHelper.postXml(context, XmlWrapper.sendTTS(app.sessionId, app.userPhone, content, contactStrings.get(0), 
						contactStrings.get(1), null, 0L, contactStrings.get(2), app.currentUser, app.userPhone, app.userId, sendWithoutAudit, auditorId, auditorName), app.sessionId);
			}
			LogUtils.logDebug("zp", "信息发布返回xml = " + xml);
			respInfo = RespInfoXmlParser.getRespInfoXmlParser().parse(StringUtils.normalize(xml));
		} catch (Exception e) {
			e.printStackTrace();
			ContextLogger.logError(context, e.getMessage(), null);
		}finally{
			ContextLogger.logError(context, "respInfo : " + (respInfo != null ? respInfo.getRespCode() : "响应为:null"), null);
		}
		return respInfo;
	}
	
	protected void deliverResult(RespInfo respInfo) {
		super.onPostExecute(respInfo);
		ProgressDialogHelper.getInstance().dismissDialog();
		int what = 0;
		
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		// Only a null respInfo sets what to 1; any parsed reply is sent as what 0 whatever its
		// response code, so the handler has to read the code from the RespInfo in "data".
		if (respInfo == null) {
			what = 1;
			
			resultMap.put("resultDec", context.getString(R.string.sms_tts_send_fali));
			resultMap.put("data", null);
		} else {
			resultMap.put("data", respInfo);
			resultMap.put("type", sendType);
			resultMap.put("index", groupKey);
		}
		
		MessageUtils.sendMessage(handler, what, resultMap);
	}
	
	@Override
	protected void onPostExecute(RespInfo respInfo) {
		deliverResult(respInfo);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogHelper.getInstance().showProgressDialog(context, "正在发送...", false);
	}
}
