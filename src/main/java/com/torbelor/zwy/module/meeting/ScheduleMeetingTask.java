/*
 * Sends one meeting request off the main thread and reports the answer as a toast. onPreExecute
 * shows a progress dialog. doInBackground posts the XML built by XmlWrapper.scheduleConf and
 * parses the reply into a RespInfo. onPostExecute hides the dialog and picks a message. Callers
 * pass the start time as a Long in param 0 and the contact list in param 1.
 */
package com.torbelor.zwy.module.meeting;

import android.content.Context;
import android.os.AsyncTask;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.List;

class ScheduleMeetingTask extends AsyncTask {
	final SendGuard guard;
	private Context context;
	private GlobalApp app;

	public ScheduleMeetingTask(SendGuard sendGuard, Context context,
			GlobalApp app) {
		this.guard = sendGuard;
		this.context = context;
		this.app = app;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Entries 0 to 2 of this list are read inside the try below, so a shorter list ends in the
		// catch and yields null.
		List<String> conferenceUsers = AppUtils.buildContactStrings((List<String>) params[1]);
		RespInfo respInfo = null;
		try {
			String respStr = HttpClientHelper.postXml(context,XmlWrapper.scheduleConf(app.sessionId, (Long)params[0], conferenceUsers.get(0),
					conferenceUsers.get(1), conferenceUsers.get(2), app.currentUser,
					app.userPhone, app.userId,app.authInfo.getUserName()),app.sessionId);
			
			LogUtils.logDebug("wk", "即时会议响应"+respStr);
			
			if(respStr != null){
				respInfo = RespInfoXmlParser.getRespInfoXmlParser().parse(StringUtils.toInputStream(respStr));
				LogUtils.logDebug("wk", "即时会议respInfo"+respInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// Null means there was no reply or a failure above; onPostExecute reports it as a timeout.
		return respInfo;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		ProgressDialogHelper.getInstance().dismissDialog();
		if(result == null){
			ToastUtils.showToast(context, context.getString(R.string.process_not_response_timeout));			
		}else if(result instanceof RespInfo){
			RespInfo respInfo = (RespInfo)result;
			// Checked in order: a resultcode of "1" shows errormsg, then any nonzero respCode
			// shows respMessage, and success is reported only when both checks pass.
			if(respInfo.getResultcode().equals("1")){
				ToastUtils.showToast(context, respInfo.getErrormsg());
			}else if(respInfo.getRespCode() != 0){
				ToastUtils.showToast(context, respInfo.getRespMessage());
			}else {
				ToastUtils.showToast(context, context.getString(R.string.start_meeting_success));			
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Shown on the main thread before the request; onPostExecute dismisses it whatever the
		// outcome.
		ProgressDialogHelper.getInstance().showProgressDialog(context, context.getString(R.string.loading), false);
	}
}
