/*
 * Asks the server in the background to lock the account for a phone number, then reports the
 * server's result code to a handler. doInBackground builds the lock request XML, posts it, and
 * parses the reply with XmlPullParserUtilV2; any exception is logged and yields null.
 * onPostExecute runs on the UI thread and sends mResultCode as the message what, or 1 when there
 * is no result.
 */
package com.torbelor.zwy.module.login;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlPullParserUtilV2;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

public class LockUserTask extends AsyncTask<Void, Void, XmlPullParserUtilV2>
{
	private Context context;
	private String phone;
	private Handler resultHandler;

	public LockUserTask(Context context, String phone, Handler resultHandler) {
		this.context = context;
		this.phone = phone;
		this.resultHandler = resultHandler;
	}

	protected XmlPullParserUtilV2 requestLockUser(Void[] params)
	{
		XmlPullParserUtilV2 respInfoVO = null;
		try
		{
			String xml = XmlWrapper.lockUser(this.phone, null, null);

			LogUtils.logVerbose("YXD", "锁定用户请求 : " + xml);
			String responseXml = HttpClientHelper.postUrl(AppConfig.url("http://203.0.113.1:8081/neptune/ecuser_lockUser.action"), this.context, xml, null);

			LogUtils.logVerbose("YXD", "锁定用户返回 : " + responseXml);
			respInfoVO = new XmlPullParserUtilV2();
			respInfoVO.xmlPullParser(responseXml, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ContextLogger.logError(this.context, e.getMessage(), null);
		}
		finally
		{
			// Runs on success and failure alike, logging the status code at error level, or a
			// fixed note when nothing was parsed.
			ContextLogger.logError(this.context, "服务器返回状态码 : " + (respInfoVO == null ? "响应为:null" : Integer.valueOf(respInfoVO.mResultCode)), null);
		}
		return respInfoVO;
	}

	protected void dispatchResult(XmlPullParserUtilV2 respInfoVO)// 分发结果
	{
		super.onPostExecute(respInfoVO);
		// A null result, whether from an exception or a failed request, is reported as code 1.
		if (respInfoVO == null) {
			MessageUtils.sendMessage(this.resultHandler, 1, null);
		}else{
			MessageUtils.sendMessage(this.resultHandler, respInfoVO.mResultCode, null);
		}
		
		
	}

	@Override
	protected XmlPullParserUtilV2 doInBackground(Void... params)
	{
		return requestLockUser(params);
	}

	@Override
	protected void onPostExecute(XmlPullParserUtilV2 respInfoVO)
	{
		dispatchResult(respInfoVO);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
}
