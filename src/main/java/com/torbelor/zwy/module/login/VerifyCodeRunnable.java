/*
 * Requests a password for the phone number and maps the outcome onto RequestPasswordHandler's
 * codes. It sends 1 first. A null reply or resultcode "1" sends 10, any other reply forwards the
 * server's respCode as the message code, and an exception sends 9.
 */
package com.torbelor.zwy.module.login;

import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class VerifyCodeRunnable implements Runnable {
	/**
	 * The click listener that created this runnable; owner.owner is the activity that holds the
	 * handler.
	 */
	final RequestPasswordClickListener owner;
	private final String phone;

	VerifyCodeRunnable(RequestPasswordClickListener activity,
			String phone) {
		this.owner = activity;
		this.phone = phone;
	}

	public void run() {
		owner.owner.handler.sendEmptyMessage(1);
		try {
			String xmls = XmlWrapper.getPassword(phone, "NOKEY");
			String responseXmlStr = HttpClientHelper.postXml(owner.owner, xmls,
					null);
			if (responseXmlStr == null) {
				owner.owner.handler.sendEmptyMessage(10);
				return;
			}
			RespInfo info = RespInfoXmlParser.getRespInfoXmlParser().parse(
					StringUtils.decodeResponse(responseXmlStr));

			if ("1".equals(info.getResultcode())) {
				owner.owner.handler.sendEmptyMessage(10);
			} else {
				owner.owner.handler.sendEmptyMessage(info.getRespCode());
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.owner.handler.sendEmptyMessage(9);
		}
	}
}
