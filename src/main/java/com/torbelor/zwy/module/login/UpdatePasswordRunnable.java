package com.torbelor.zwy.module.login;

import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class UpdatePasswordRunnable implements Runnable {
	final UpdatePassword owner;
	private final String userName;
	private final String oldPassword;
	private final String newPassword;
	private final String token;

	UpdatePasswordRunnable(UpdatePassword activity, String userName,
			String oldPassword, String newPassword, String toeknStr) {
		this.owner = activity;
		this.userName = userName;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.token = toeknStr;
	}

	@Override
	public void run() {
		try {
			owner.submitting = true;
			String xmls = XmlWrapper.getUpdatePasswordXml(userName, oldPassword,
					newPassword, this.token);
			// 请求中含有密码，不写入日志
			LogUtils.logDebug("zwy", "修改密码发送请求");
			String responseXmlStr = HttpClientHelper.postXml(owner, xmls,
					owner.app.serverAddress);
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
