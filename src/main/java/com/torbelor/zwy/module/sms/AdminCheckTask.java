/*
 * Asks the server in the background whether the current user is an admin, then reports the answer
 * to a Handler. doInBackground builds request XML from the user fields on app, posts it with
 * app.sessionId, and parses the reply for the single "isAdmin" value into the result field.
 * onPostExecute reads that field together with the parser's code and description.
 */
package com.torbelor.zwy.module.sms;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlPullParserUtilV2;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdminCheckTask extends AsyncTask<Void, Void, XmlPullParserUtilV2>
{
	private GlobalApp app;
	private Context context;
	/**
	 * Parsed single values from the reply. The worker thread writes it and onPostExecute reads it
	 * afterwards. It stays null if the post or the parse threw.
	 */
	private HashMap result;
	private Handler handler;
	
	public AdminCheckTask(Context context, GlobalApp app,Handler handler)
	{
		this.context = context;
		this.app = app;
		this.handler = handler;
	}
	
	@Override
	protected void onPreExecute()
	{			
		super.onPreExecute();
		
	}
	@Override
	protected XmlPullParserUtilV2 doInBackground(Void... params)
	{
		String url = AppConfig.url("http://203.0.113.10:8081/neptune/ecuser_checkIsAdmin.action");
		XmlPullParserUtilV2 xmlPullParse = null;
		try
		{
			String requestXml = XmlWrapper.judgeWhetherAdmin(app.userPhone, app.userId, app.currentUser);
			LogUtils.logVerbose("YXD", "判断是否为管理员请求 : "+requestXml);
			String responseXml = HttpClientHelper.postUrl(url,
					context, requestXml, app.sessionId);
			LogUtils.logVerbose("YXD", "判断是否为管理员返回 : "+responseXml);
			xmlPullParse = new XmlPullParserUtilV2();
			List singleList = new ArrayList();
			singleList.add("isAdmin");
			result = xmlPullParse.xmlPullParser(responseXml, singleList);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ContextLogger.logError(context, e.getMessage(), null);
		}
		finally
		{
			// Runs on success and on failure. It logs the parser's result code, or a null-response
			// note when an exception came before the parser was created.
			ContextLogger.logError(context, "服务器返回状态码 : "+ (xmlPullParse != null? xmlPullParse.mResultCode: "响应为:null"), null);

		}

		return xmlPullParse;
	}

	@Override
	protected void onPostExecute(XmlPullParserUtilV2 result)
	{
		super.onPostExecute(result);

		HashMap dataMap = new HashMap();
		int resultCode;
		// A null parser means the request failed before parsing, so the handler gets code 1 with
		// the timeout text. If the parser itself threw, execution still reaches the else branch,
		// and "data" may be null there.
		if (result == null) 
		{
			resultCode = 1;
			dataMap.put("resultDec", context.getString(R.string.process_not_response_timeout));
			dataMap.put("data", null);
		} 
		else 
		{
			resultCode = result.mResultCode;
			dataMap.put("resultDec", result.mResultDec);
			dataMap.put("data", this.result);
		}
		// The handler receives the code and a map with "resultDec" and "data" keys, in that shape
		// on both branches.
		MessageUtils.sendMessage(handler, resultCode, dataMap);
	}

}
