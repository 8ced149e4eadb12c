/*
 * Runs on a pool thread. It builds a request XML from the stored phone and eccode, posts it,
 * parses the reply into a signature list, stores that list in SignatureLoader.signatureList and
 * sends it to the handler with what 1. An exception while posting or parsing sends an empty
 * message with what 2 instead.
 */
package com.torbelor.zwy.module.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.SignatuerInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

/**
 * 获取签名的Runnable
 */
class SignatureFetchRunnable implements Runnable {
	
	private final GlobalApp app;
	private final Context context;
	private final Handler handler;
	
	SignatureFetchRunnable(GlobalApp app,Context context,Handler handler){
		this.app = app;
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		// Reading the personal info and building the XML happen outside the try, so an exception
		// in these two steps is not reported to the handler as what 2.
		PersonalInfo info = app.databaseHelper.getPersonalInfo();
		String xmlData = XmlWrapper.getUntiXML(info.getPhone(), info.getEccode());
		
		try {
			String result = HttpClientHelper.postXml(context, xmlData, null);
			SignatuerInfoXmlParser xmlParser = SignatuerInfoXmlParser.getSignatuerInfoXmlParser();
			// The list is kept in the static field as well as sent as msg.obj, so later code can
			// read the last fetched list without the message.
			SignatureLoader.signatureList = xmlParser.parse(StringUtils.toInputStream(result));
			Message msg = new Message();
			msg.obj = SignatureLoader.signatureList;
			msg.what = 1;
			handler.sendMessage(msg);
		} catch (Exception e) {
			handler.sendEmptyMessage(2);
		}
	}
}
