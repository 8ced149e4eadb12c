/*
 * Background job that posts a greeting-text request built from the user's phone, the schedule's
 * festival type and the user id. It parses the XML reply into activity.smsList, then signals
 * activity.handler with 0 on success or 1 on any exception.
 */
package com.torbelor.zwy.module.schedule.activity;

import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.GreetSmsParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;
import com.torbelor.zwy.http.HttpClientHelper;

    class GreetSmsLoadTask implements Runnable {
	final ScheduleShowBirthActivity activity;

	GreetSmsLoadTask(ScheduleShowBirthActivity activity) {
	    this.activity = activity;
	}

	public void run() {
	    try {

		String xmlstr = HttpClientHelper.postXml(activity, XmlWrapper.requestGreetSms(activity.app.userPhone,activity.schedule.getFestivalType()+"",activity.app.userId), null);		
		// smsList is assigned before message 0 is sent, so the handler that reads it on that
		// message sees the parsed list.
		activity.smsList = GreetSmsParser.getGreetSmsXmlParser().parse(StringUtils.toInputStream(xmlstr));
		MessageUtils.sendMessage(activity.handler, 0, null);
	    } catch (Exception e) {
		MessageUtils.sendMessage(activity.handler, 1, null);
		e.printStackTrace();
	    }
	}
    }
