/*
 * Asks the server to send a verification code to the entered mobile, on a worker thread. It posts
 * -1 to open the progress dialog and builds the request from the input fields, adding the current
 * user's name only in invite mode. The operate code is then read from the static sRequestString of
 * XmlPullParserCommonUtils.
 */
package com.torbelor.zwy.personal.activity;

import com.torbelor.zwy.entity.Member;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.xmlSAX.XmlPullParserCommonUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

/**
 * 发送验证码
 * 
 *
 */
 class VerifyCodeTask implements  Runnable {
	 final RegisterActivity activity;

	 VerifyCodeTask(RegisterActivity activity){
		 this.activity = activity;
	 }
	public void run() {
		try {
			activity.handler.sendEmptyMessage(-1);
			// 获取验证码
			String xml = XmlWrapper.getVerifyCodeXML(activity.mobileInput.getText().toString(), "NOKEY", null, activity.inviteMode, activity.inviteMode ? activity.personalInfo.getInfo().getUserName() : null, activity.ecNameInput.getText().toString());
			String is = HttpClientHelper.postXml(activity, xml, null);
			XmlPullParserCommonUtils.xmlPullParser(is,Member.class);
			String operateCode = XmlPullParserCommonUtils.sRequestString;
			
			// Codes map as follows: 00 to 4 (starts the countdown), 01 to 7, 02 to 8 and 03 to 5.
			// Other codes post nothing, and an exception posts 19.
			if ("00".equals(operateCode)) {
				// 成功
				activity.handler.sendEmptyMessage(4);
			} else if ("01".equals(operateCode)) { // 请求失败
				activity.handler.sendEmptyMessage(7);
			} else if ("02".equals(operateCode)) { // 程序发生异常
				activity.handler.sendEmptyMessage(8);
			} else if ("03".equals(operateCode)) { // 发送失败
				activity.handler.sendEmptyMessage(5);
			}

		} catch (Exception e) {
			activity.handler.sendEmptyMessage(19);
		}
		
	}
}
