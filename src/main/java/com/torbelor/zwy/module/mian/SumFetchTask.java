/*
 * Fetches a summary on a worker thread using the app's phone, current user, user id and session
 * id. It parses the reply into the activity's sum field and sends the parsed result code to the
 * handler as the message number.
 */
package com.torbelor.zwy.module.mian;

import com.torbelor.zwy.entity.Sum;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.SumXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class SumFetchTask implements Runnable {
	final MainActivitySubmit activity;

	SumFetchTask(MainActivitySubmit activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String requestXml = XmlWrapper.getSum(activity.app.userPhone, activity.app.currentUser, activity.app.userId);
			String response = HttpClientHelper.postXml(activity, requestXml, activity.app.sessionId);
			activity.sum = new Sum();
			activity.sum = SumXmlParser.getSumXmlParser().parse(StringUtils.toInputStream(response));
			// The result code is parsed as a decimal integer, so "0" sends message 0. A
			// non-numeric code throws, and then no message is sent.
			activity.handler.sendEmptyMessage(Integer.valueOf(activity.sum.getResultcode()));
		} catch (Exception e) {
		}
	}
}
