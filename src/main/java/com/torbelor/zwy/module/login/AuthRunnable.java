/*
 * Asks the server to auto-authenticate the stored phone number against the chosen unit code, then
 * reports the outcome to the activity's handler. A code 1 message goes out first. After that it
 * sends 7 for an empty phone, an empty message 6 for an empty reply, 8 with the server's error
 * text when resultcode is "1", or 5 with the unit index on success. Any exception sends 2 with the
 * exception.
 */
package com.torbelor.zwy.module.login;

import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.AuthInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

/**
 * 发送用户认证请求
 */
class AuthRunnable implements Runnable {
	final ChoseEcActivity owner;
	private final String ecCode;
	/**
	 * Sent back with the success message so the activity knows which entry was authenticated.
	 */
	private final int ecIndex;

	AuthRunnable(ChoseEcActivity activity, String ecCode, int ecIndex) {
		this.owner = activity;
		this.ecCode = ecCode;
		this.ecIndex = ecIndex;
	}

	@Override
	public void run() {
		try {
			MessageUtils.sendMessage(owner.handler, 1, 1,
					null);
			// 获取指定单位 自动认证
			String cellphone = owner.phone;
			// 手机号为空
			if (StringUtils.isEmpty(cellphone)) {
				MessageUtils.sendMessage(owner.handler, 7, null);
			} else {
				String authXml = XmlWrapper.auth_auto(cellphone, ecCode,
						"LOGIN", 0);
				String result = HttpClientHelper.postXml(owner, authXml, null);
				if (StringUtils.isEmpty(result)) {
					owner.handler.sendEmptyMessage(6);
				} else {
					// Stored on the activity before the message is sent, so the handler can read
					// it once the message arrives.
					owner.authInfo = AuthInfoXmlParser.getAuthInfoXmlParser()
							.parse(StringUtils.decodeResponse(result));
					if (owner.authInfo.getResultcode().equals("1")) {// 认证或者激活失败
						MessageUtils.sendMessage(owner.handler,
								8,
								owner.authInfo.getErrormsg());
					} else {
						// 认证成功
						MessageUtils.sendMessage(owner.handler,
								5, ecIndex, null);
					}
				}
			}

		} catch (Exception e) {
			ContextLogger.logError(owner, "getEc网络异常", e);
			MessageUtils.sendMessage(owner.handler, 2,
					2, e);
		}
	}
}
