/*
 * Checks the entered login verification code with the server off the UI thread and reports the
 * outcome to the activity's progressHandler. It first posts what 0 to show a "checking" dialog,
 * then builds the request XML from the mobile and code fields and posts it. The parsed reply is
 * stored in activity.respInfo, and the result goes back as what 5 with 0 for success, 1 for a
 * wrong code or 2 with the exception. A null reply posts what 6 instead.
 */
package com.torbelor.zwy.module.login;

import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class CheckVerifyCodeRunnable implements Runnable
{
	final LoginActivity activity;

	CheckVerifyCodeRunnable(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void run()
	{
		try
		{
			this.activity.progressHandler.sendEmptyMessage(0);
			String xml = XmlWrapper.checkVerifyCode(this.activity.mobileEdit.getText().toString(), "LOGIN", this.activity.checkCodeEdit.getText().toString(), null);

			String respMsg = HttpClientHelper.postXml(this.activity, xml, null);
			if (respMsg == null) {
				this.activity.progressHandler.sendEmptyMessage(6);
				return;

			}
			else {
				this.activity.respInfo = RespInfoXmlParser.getRespInfoXmlParser().parse(StringUtils.normalize(respMsg));
			}
			// A reply that fails to parse counts as a wrong code, the same as respCode 1, so it
			// also adds to the per-mobile error count in LoginHandler.
			if ((this.activity.respInfo == null) || (this.activity.respInfo.getRespCode() == 1))
			{
				MessageUtils.sendMessage(this.activity.progressHandler, 5, 1, null);

				ContextLogger.logInfo(this.activity, "验证码错误", null);
			} else {
				this.activity.progressHandler.sendEmptyMessage(5);

				ContextLogger.logInfo(this.activity, "校验成功", null);
			}
		} catch (Exception e) {
			ContextLogger.logError(this.activity, "CheckVerifyCode网络异常", e);

			// The exception travels as the message object so the handler can turn it into readable
			// text with CrashHandler.
			MessageUtils.sendMessage(this.activity.progressHandler, 5, 2, e);
		}
	}
}
