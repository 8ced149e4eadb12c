/*
 * Asks the server for the latest version and stores the update log, version name and force flag on
 * the UpdateChecker before messaging its handler, so the handler reads filled fields. It sends 6
 * when the server's version code is higher than the installed one, and 7 otherwise. Any exception,
 * such as a version that is not a number, sends 8 with the exception.
 */
package com.torbelor.zwy.module.login;


import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class VersionCheckRunnable implements Runnable {
	final UpdateChecker owner;

	VersionCheckRunnable(UpdateChecker checker) {
		this.owner = checker;
	}

	public void run() {
		try {
			String xmlStr = XmlWrapper.queryVersion(owner.phone, "NOKEY",
					owner.ecCode);
			String result = HttpClientHelper.postXml(owner.activity, xmlStr,
					null);
			RespInfo resp = RespInfoXmlParser.getRespInfoXmlParser().parse(
					StringUtils.decodeResponse(result));
			// The reply's message field holds the numeric version code; for example, a server
			// value of 12 against an installed 11 leads to code 6.
			int serverVersion = Integer.parseInt(resp.getRespMessage());// 服务器版本号
			int phoneVersion = AppUtils
					.getVersionCode(owner.activity);// 手机客户端版本号
			owner.updateLogs = resp.getRespListStr();// 更新日志
			owner.latestVersionName = resp.getVersionName();
			owner.forcedToUpdate = resp.getForcedToUpdate();
			// 服务器版本比当前版本高，则更新下载升级
			if (serverVersion > phoneVersion) {
				owner.updateHandler.sendEmptyMessage(6);
			} else {
				owner.updateHandler.sendEmptyMessage(7);
			}
		} catch (Exception ex) {
			MessageUtils.sendMessage(owner.updateHandler, 8,
					ex);
		}
	}
}
