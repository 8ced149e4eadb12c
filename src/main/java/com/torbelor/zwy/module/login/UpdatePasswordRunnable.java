/*
 * Sends the old and new password for a phone and unit code, with the session id, and passes the
 * raw response to the activity's handler as message 1. If anything throws, it sends message 2
 * instead. The activity's submitting flag is raised for the whole call and cleared on both paths.
 */
package com.torbelor.zwy.module.login;

import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class UpdatePasswordRunnable implements Runnable {
	final UpdatePassword owner;
	private final String phone;
	private final String ecCode;
	private final String oldPassword;
	private final String newPassword;

	UpdatePasswordRunnable(UpdatePassword activity, String phone,
			String ecCode, String oldPassword, String newPassword) {
		this.owner = activity;
		this.phone = phone;
		this.ecCode = ecCode;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	public void run() {
		try {
			owner.submitting = true;
			String xmls = XmlWrapper.getUpdatePasswordXml(phone, ecCode,
					oldPassword, newPassword);
			// 请求中含有密码，不写入日志
			LogUtils.logDebug("zwy", "修改密码发送请求");
			String responseXmlStr = HttpClientHelper.postXml(owner, xmls,
					owner.app.sessionId);
			// The message is sent before submitting is cleared, so the handler can run while the
			// flag is still true.
			owner.handler.obtainMessage(1, responseXmlStr).sendToTarget();
			LogUtils.logDebug("zwy", "修改密码返回结果：" + responseXmlStr);
			owner.submitting = false;
		} catch (Exception e) {
			e.printStackTrace();
			owner.submitting = false;
			owner.handler.obtainMessage(2).sendToTarget();
		}
	}

}
