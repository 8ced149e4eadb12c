/*
 * Sends an audit decision to the server and reports the outcome to a Handler. doInBackground
 * passes params[0] and params[1], together with the GlobalApp user fields, to
 * XmlWrapper.submitAuditResult and posts the request. The reply is parsed only for its result code
 * and description. deliverResult dismisses the progress dialog shown in onPreExecute and sends one
 * message whose map holds only "resultDec".
 */
package com.torbelor.zwy.module.sms;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.xmlSAX.XmlPullParserUtilV2;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.HashMap;

/**
 * 提交审核结果
 *
 */
public class SubmitAuditTask extends AsyncTask<String, Void, XmlPullParserUtilV2> {
	
	private GlobalApp app;
	private Context context;
	private Handler handler;
	
	
	public SubmitAuditTask(final SignatureLoader host,
						   final Context context,
						   final GlobalApp app,
						   final Handler handler) {
		this.host = host;
		this.context = context;
		this.app = app;
		this.handler = handler;
	}
	
	final SignatureLoader host;
	@Override
	protected XmlPullParserUtilV2 doInBackground(String... params) {
		XmlPullParserUtilV2 result = null;
		try {
			// params needs at least two entries; a shorter array throws inside the try block,
			// leaves result null and is reported as a timeout.
			String requestXml = XmlWrapper.submitAuditResult(app.userPhone, app.userId, app.currentUser, params[0], params[1]);
			LogUtils.logVerbose("QLM","提交审核结果请求 : " + requestXml);
			String responseXml = HttpClientHelper.postUrl(AppConfig.url("http://203.0.113.10:8081/neptune/msgPublic_audit.action"), context, requestXml,  app.sessionId);
			LogUtils.logVerbose("QLM","提交审核结果返回 : " + responseXml);
			
			result = new XmlPullParserUtilV2();
			
			// With no element path, the parser's return value is discarded; only mResultCode and
			// mResultDec are read later.
			result.xmlPullParser(responseXml, null);
		} catch(Exception e) {
			e.printStackTrace();
			ContextLogger.logError(context, e.getMessage(), null);
		}finally {
			ContextLogger.logError(context, "服务器返回状态码 : " + (result != null ? result.mResultCode : "响应为:null"), null);
		}
		return result;
	}
	
	protected void deliverResult(XmlPullParserUtilV2 result) {
		super.onPostExecute(result);
		
		ProgressDialogHelper.getInstance().dismissDialog();
		
		int what = 0;
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();

		// A null result becomes what 1 with the timeout text; otherwise the server's code is used
		// as what, so a server code of 1 arrives with the same what and differs only in resultDec.
		if (result == null) {		// 超时
			what = 1;
			resultMap.put("resultDec", context.getString(R.string.process_not_response_timeout));
		} else {
			what = result.mResultCode;
			resultMap.put("resultDec", result.mResultDec);			
		}
		MessageUtils.sendMessage(handler, what, resultMap);
	}
	
	@Override
	protected void onPostExecute(XmlPullParserUtilV2 result) {
		deliverResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogHelper.getInstance().showProgressDialog(context, "正在提交审核结果...", false);
	}
}
