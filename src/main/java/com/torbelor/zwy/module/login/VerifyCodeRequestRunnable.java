/*
 * Requests a verification code for the entered mobile off the UI thread and reports to
 * progressHandler as what 4. The second value is 0 for success, 1 when the reply cannot be parsed,
 * 3 with the server's error message when respCode is 1, and 2 with the exception on failure. A
 * null reply posts what 6 instead.
 */
package com.torbelor.zwy.module.login;

import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class VerifyCodeRequestRunnable implements Runnable
{
	/**
	 * Mode 0 sends an empty what 4, so arg2 is 0 and LoginHandler starts the countdown and swaps
	 * the button listener; any other mode sends arg2 1, so the existing timer and listener stay as
	 * they are.
	 */
	private final int mode;
	final LoginActivity activity;

	VerifyCodeRequestRunnable(LoginActivity loginActivity, int mode) {
		this.activity = loginActivity;
		this.mode = mode;
	}

	@Override
	public void run()
	{
		try
		{
			String xml = XmlWrapper.requestVerifyCode(this.activity.mobileEdit.getText().toString(), "NOKEY", null);

			String respMsg = HttpClientHelper.postXml(this.activity, xml, null);
			if (respMsg == null) {
				this.activity.progressHandler.sendEmptyMessage(6);

			}
			else
			{
				this.activity.respInfo = RespInfoXmlParser.getRespInfoXmlParser().parse(StringUtils.normalize(respMsg));
				if (this.activity.respInfo == null)
				{
					MessageUtils.sendMessage(this.activity.progressHandler, 4, 1, null);
					ContextLogger.logInfo(this.activity, "获取验证失败", null);
				}
				else if (this.activity.respInfo.getRespCode() == 1)
				{
					// Unlike CheckVerifyCodeRunnable, a respCode of 1 here passes on the server's
					// error text, which LoginHandler shows, falling back to a stock message when
					// the text is null.
					MessageUtils.sendMessage(this.activity.progressHandler, 4, 3, this.activity.respInfo.getErrormsg());
					ContextLogger.logInfo(this.activity, "获取验证失败或不是EC成员", null);
				}
				else
				{
					if (this.mode == 0) {
						this.activity.progressHandler.sendEmptyMessage(4);
					}
					else {
						MessageUtils.sendMessage(this.activity.progressHandler, 4, 0, 1, null);
					}
					ContextLogger.logInfo(this.activity, "获取验证码成功", null);
				}
			}
		}
		catch (Exception e)
		{
			ContextLogger.logError(this.activity, "RequestVerifyCode网络异常", e);
			MessageUtils.sendMessage(this.activity.progressHandler, 4, 2, e);
		}
	}
}
