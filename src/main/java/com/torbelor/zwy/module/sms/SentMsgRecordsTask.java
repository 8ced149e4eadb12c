/*
 * Fetches one page of sent-message records and passes the page to a Handler. The caller runs
 * execute(Boolean, Integer pageSize, Integer currentPage). doInBackground casts the arguments in
 * that order, posts request XML built from the paging values and the user fields on app, and
 * parses the reply into MsgPublicDto records plus the single values totalPage and currentPage.
 * onPostExecute bundles the code, description, records and single values into one message.
 */
package com.torbelor.zwy.module.sms;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.MsgPublicDto;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlPullParserCommonUtilsV3;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SentMsgRecordsTask extends AsyncTask<Object, Integer, XmlPullParserCommonUtilsV3>
{
	private GlobalApp app;
	private Context context;
	/**
	 * Parsed page of records. It is written on the worker thread and read in onPostExecute.
	 */
	private List records;
	private Handler handler;
	
	public SentMsgRecordsTask(Context context, GlobalApp app,Handler handler)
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
	protected XmlPullParserCommonUtilsV3 doInBackground(Object... status) 
	{

		String url = AppConfig.url("http://203.0.113.10:8081/neptune/msgPublic_querySendLogs.action");
		XmlPullParserCommonUtilsV3 xmlPullParse = null;
		try {
			
				// The status array must hold a Boolean, an Integer and an Integer at indexes 0 to
				// 2. A wrong type or a short array throws ClassCastException or
				// ArrayIndexOutOfBoundsException into the catch, which leaves the parser null.
				boolean isFresh = (Boolean)status[0];
				int pageSize = (Integer)status[1];
				int currentPage = (Integer)status[2]; 
		
			String requestXml = XmlWrapper.getMsgRecordDatas(app.userPhone, app.userId, app.currentUser, pageSize, currentPage);
			LogUtils.logVerbose("wk", "获取已发信息记录请求xml = " + requestXml);
			String responseXml = HttpClientHelper.postUrl(url, context, requestXml, app.sessionId);
			LogUtils.logVerbose("wk", "获取已发信息记录返回  = " + responseXml);
			List singleList = new ArrayList();
			// These names are parsed as single values, not list items. They come back through
			// mSingleDataMap, for example totalPage 5 and currentPage 2 when the caller asked for
			// page 2.
			singleList.add("totalPage");
			singleList.add("currentPage");
			xmlPullParse = new XmlPullParserCommonUtilsV3();
			records = xmlPullParse.xmlPullParser(responseXml,
					MsgPublicDto.class, singleList);
			LogUtils.logVerbose("wk",
					"获取信息发布记录返回状态码 : " + xmlPullParse.mResultCode);
		
		} catch (Exception e) {
			LogUtils.logVerbose("wk", e.getMessage());
			e.printStackTrace();
			ContextLogger.logError(context, e.getMessage(), null);
		} finally {
			// Runs whether or not the request threw. It logs the parser's code, or a null-response
			// note when the parser was never created.
			ContextLogger.logError(
					context,
					"服务器返回状态码 : "
							+ (xmlPullParse != null ? xmlPullParse.mResultCode
									: "响应为:null"), null);
		}

		return xmlPullParse;
	}

	@Override
	protected void onPostExecute(XmlPullParserCommonUtilsV3 result) 
	{
		super.onPostExecute(result);
		HashMap dataMap = new HashMap();
		int resultCode;

		// A null parser is reported as code 1 with the timeout text. Otherwise the handler gets
		// the server's code, the records and the single-value map under "singleXmlDataMap".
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
			dataMap.put("data", records);
			dataMap.put("singleXmlDataMap", result.mSingleDataMap);
		}
		MessageUtils.sendMessage(handler, resultCode, dataMap);
	}
}
