/*
 * Posts a last-ec-code request built from the stored phone and ec code, with the app's session id,
 * and prints the reply to standard output. Nothing is parsed or stored, and exceptions are
 * ignored. MainPageHelper.requestLastEcCode runs it on the shared thread pool.
 */
package com.torbelor.zwy.module.mian;

import android.content.Context;

import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class LastEcCodeRequest implements Runnable {
	private final GlobalApp app;
	private final Context context;

	LastEcCodeRequest(GlobalApp app, Context context) {
		this.app = app;
		this.context = context;
	}

	@Override
	public void run() {
		PersonalInfo info = app.databaseHelper.getPersonalInfo();
		try {
			String requestXml = XmlWrapper.getLastEcCode(info.getPhone(), null, info.getEccode());
			String response = HttpClientHelper.postXml(context, requestXml, app.sessionId);
			System.out.println(response);
		} catch (Exception e) {

		}
	}
}
