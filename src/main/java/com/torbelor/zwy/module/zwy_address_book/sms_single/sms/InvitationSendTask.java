package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.StringUtils;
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
			// postXml gives an empty reply when the request could not go out.
			this.activity.sendResultHandler.sendEmptyMessage(StringUtils.isEmpty(result) ? 2 : 1);
		} catch (Exception e) {
			// The pairs did not reach the server, so the screen stays open and says so.
			this.activity.sendResultHandler.sendEmptyMessage(2);
		}
	}
}
