/*
 * Posts one new frequent word to the server off the UI thread and passes the server's answer to a
 * Handler. onPreExecute shows a non-cancelable progress dialog, doInBackground wraps params[0]
 * with the user's name, phone and id into an XML request, posts it with the session id and parses
 * the reply, and onPostExecute dismisses the dialog and sends a message whose what is the result
 * code and whose obj maps "resultDec" to the description.
 */
package com.torbelor.zwy.module.office;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlPullParserUtilV2;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.HashMap;

public class AddFrequentWordTask extends AsyncTask<String, Integer, XmlPullParserUtilV2>{
	
	final FrequentWordHost host;
	
	private Context context;
	private GlobalApp app;
	private Handler handler;

	public AddFrequentWordTask(FrequentWordHost host,
			Context context, GlobalApp app, Handler handler) {
		super();
		this.host = host;
		this.context = context;
		this.app = app;
		this.handler = handler;
	}

	@Override
	protected XmlPullParserUtilV2 doInBackground(String... params){

		// Stays null whenever a step throws, which onPostExecute reports as no response.
		XmlPullParserUtilV2 result = null;
		try {
			if (!AppUtils.isNetworkAvailable(context)) {
				ToastUtils.showToast(context, "网络无连接,请查看网络!");
			}
			// Construct data
			String request = XmlWrapper.addFrequentWord(params[0], app.currentUser, app.userPhone, app.userId);

			LogUtils.logVerbose("wll", "添加常用词 结果请求 = " + request);

			String response = HttpClientHelper.postUrl(AppConfig.url("http://203.0.113.10:8081/neptune/oa_addTOaCommonwords.action"), context, request,app.sessionId);
			LogUtils.logVerbose("wll", "添加常用词 结果返回 = " + response);
			result = new XmlPullParserUtilV2();
			result.xmlPullParser(response, null);
		} catch (Exception e) {
			e.printStackTrace();
			ContextLogger.logError(context, e.getMessage(), null);
		} finally {
			// Runs after success and failure alike, so each call logs either the parsed result
			// code or a null marker.
			ContextLogger.logError(context, "服务器返回状态码 : " + (result != null ? result.mResultCode : "响应为:null"), null);
		}
		return result;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogHelper.getInstance().showProgressDialog(context, "正在添加常用词...", false);
	}

	@Override
	protected void onPostExecute(XmlPullParserUtilV2 result) {
		super.onPostExecute(result);
		ProgressDialogHelper.getInstance().dismissDialog();
		HashMap<String, String> resultMap = new HashMap<String, String>();
		// A null result is sent as code 1 with the timeout text.
		if (result == null) {
			resultMap.put("resultDec", context.getString(R.string.process_not_response_timeout));
			MessageUtils.sendMessage(handler, 1, resultMap);
		} else {
			resultMap.put("resultDec", result.mResultDec);
			MessageUtils.sendMessage(handler, result.mResultCode, resultMap);
		}
	}

}
