/*
 * Submits either a registration or an invitation on a worker thread and maps the server's operate
 * code to a RegisterHandler message. It posts 0 first to open the progress dialog, then builds XML
 * from the activity's input fields and posts it. After parsing, it reads the code that
 * XmlPullParserCommonUtils leaves in its static sRequestString.
 */
package com.torbelor.zwy.personal.activity;

import com.torbelor.zwy.entity.Member;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.xmlSAX.XmlPullParserCommonUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

/**
 * 注册
 * 
 *
 */
 class RegisterTask implements  Runnable {
	final RegisterActivity activity;

	RegisterTask(RegisterActivity activity){
		this.activity = activity;
	}
	public void run() {
		try {
			activity.handler.sendEmptyMessage(0);
			// 注册到服务器
			String xml = XmlWrapper.getRegisterXML(activity.mobileInput.getText().toString(), "LOGIN", activity.ecNameInput.getText().toString(), activity.checkCodeInput.getText().toString());
			// The registration XML is always built first. In invite mode it is replaced by one
			// giving the current user's phone and enterprise code together with the new mobile
			// number and code.
			if (activity.inviteMode) {
				xml = XmlWrapper.getInviteUserJoinToECXML(activity.personalInfo.getPhone(),
						"LOGIN", activity.personalInfo.getEccode(), activity.mobileInput.getText().toString(),
						activity.checkCodeInput.getText().toString());// 邀请用户加入企业

			}
			String is = HttpClientHelper.postXml(activity, xml, null);
			XmlPullParserCommonUtils.xmlPullParser(is,Member.class);
			String operateCode = XmlPullParserCommonUtils.sRequestString;
			// Codes map as follows: 00 to 6, 01 to 7, 02 to 8, 03 to 9, 04 to 16, 05 to 17 and 06
			// to 18. Any other code posts nothing.
			if ("00".equals(operateCode)) { // 注册-成功
				activity.handler.sendEmptyMessage(6);
			} else if ("01".equals(operateCode)) { // 请求失败
				activity.handler.sendEmptyMessage(7);
			} else if ("02".equals(operateCode)) { // 程序发生异常
				activity.handler.sendEmptyMessage(8);
			} else if ("03".equals(operateCode)) { // 手机号码重复，不能注册
				activity.handler.sendEmptyMessage(9);
			} else if ("04".equals(operateCode)) {
				// 验证码不正确
				activity.handler.sendEmptyMessage(16);
			} else if ("05".equals(operateCode)) {
				activity.handler.sendEmptyMessage(17);
			} else if ("06".equals(operateCode)) {
				// 查询资料失败
				activity.handler.sendEmptyMessage(18);
			}
		} catch (Exception e) {
			// Any exception while building, posting or parsing becomes 19.
			activity.handler.sendEmptyMessage(19);
		}
		
	}
}
