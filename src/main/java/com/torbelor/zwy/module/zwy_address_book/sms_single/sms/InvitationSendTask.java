package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

/**
 * Posts the sender's phone and code with the number:code pairs to the server, off the main thread.
 */
class InvitationSendTask implements Runnable {
	private final StringBuilder builder;
	final NewThreadActivity activity;
	private final PersonalInfo personalInfo;

	InvitationSendTask(NewThreadActivity activity, PersonalInfo personalInfo, StringBuilder builder) {
		this.activity = activity;
		this.personalInfo = personalInfo;
		this.builder = builder;
	}

	@Override
	public void run() {
		try {
			String mess = XmlWrapper.getInvitationXML(personalInfo.getPhone(), personalInfo.getEccode(), builder.toString());
			String result = HttpClientHelper.postXml(activity, mess, null);
			LogUtils.logVerbose("info", result);
		} catch (Exception e) {
		}
		// Reached even when the request throws, because the catch is empty, so the screen always
		// closes.
		this.activity.sendResultHandler.sendEmptyMessage(1);
	}
}
