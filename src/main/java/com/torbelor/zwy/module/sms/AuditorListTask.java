/*
 * Loads the list of auditors while a progress dialog is shown, and hands the list to a Handler.
 * doInBackground posts request XML built from the user fields on app, parses the reply into
 * EcUserDto objects, clears two selections stored on app, and fills each auditor's search key.
 * onPostExecute closes the dialog, then either shows a toast or sends the list to the handler.
 */
package com.torbelor.zwy.module.sms;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.EcUserDto;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlPullParserCommonUtilsV2;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.HashMap;
import java.util.List;

public class AuditorListTask extends AsyncTask<Void, Void, XmlPullParserCommonUtilsV2>
{
	private GlobalApp app;
	private Context context;
	/**
	 * Parsed auditors. It is set on the worker thread and read in onPostExecute.
	 */
	private List auditors;
	private Handler handler;
	
	public AuditorListTask(Context context, GlobalApp app,Handler handler)
	{
		this.context = context;
		this.app = app;
		this.handler = handler;
	}
	
	
	@Override
	protected void onPreExecute()
	{			
		super.onPreExecute();		
		
		// Runs on the UI thread before the request starts. onPostExecute dismisses this dialog.
		ProgressDialogHelper.getInstance().showProgressDialog(context,"正在获取审核人名单...", false);
		
	}
	@Override
	protected XmlPullParserCommonUtilsV2 doInBackground(Void... params)
	{
		String url = AppConfig.url("http://203.0.113.10:8081/neptune/ecuser_getHaveMsgModerationAdminsByEccode.action");
		XmlPullParserCommonUtilsV2 xmlPullParse = null;
		try
		{
			String requestXml = XmlWrapper.getAuditors(app.userPhone, app.userId, app.currentUser);
			String responseXml = HttpClientHelper.postUrl(url,
					context, requestXml, app.sessionId);
			LogUtils.logVerbose("YXD",responseXml);
			xmlPullParse = new XmlPullParserCommonUtilsV2();
			auditors = xmlPullParse.xmlPullParser(responseXml, EcUserDto.class);
			// These shared fields on app are reset only when parsing did not throw. If the request
			// failed they keep their old values.
			app.pendingUser=null;
			app.ecUser=null;
			if (auditors != null)
			{
				for (int i = 0; i < auditors.size(); i++)
				{
					EcUserDto obj = (EcUserDto) auditors.get(i);
					// Builds a search key by joining name, pyname and msisdn. For example, "A",
					// "b" and "123" give "Ab123". A null part becomes the text "null", because
					// Java string concatenation works that way.
					obj.setSearchKey(obj.name+obj.pyname+obj.msisdn);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ContextLogger.logError(context, e.getMessage(), null);
		}
		finally
		{
			ContextLogger.logError(
					context,
					"服务器返回状态码 : "
							+ (xmlPullParse != null
									? xmlPullParse.mResultCode
									: "响应为:null"), null);
		}

		return xmlPullParse;
	}

	@Override
	protected void onPostExecute(XmlPullParserCommonUtilsV2 result)
	{
		super.onPostExecute(result);
	
		// The dialog is dismissed before the branch, so it closes whichever outcome follows.
		ProgressDialogHelper.getInstance().dismissDialog();

		// On failure this task only shows a toast and sends nothing to the handler. A caller that
		// waits for a message gets none here.
		if (result == null) 
		{
			ToastUtils.showToast(context,
					context.getString(R.string.process_not_response_timeout));
			
		} 
		else 
		{

			HashMap dataMap = new HashMap();
			dataMap.put("resultDec", result.mResultDec);
			dataMap.put("data", auditors);
			
			// The message code is the server's result code. The data is the auditor list, which
			// may be null if parsing threw.
			MessageUtils.sendMessage(handler, result.mResultCode, dataMap);
		}
	}

}
