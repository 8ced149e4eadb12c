/*
 * Fetches the unit list for a phone number and stores it on the chooser activity. A null reply
 * sends empty message 0. Resultcode "0" stores the last unit code and the list, and saves the list
 * to the database when its first entry has a real name. Resultcode "1" sends 2 with 4 and stops.
 * After that, whenever the activity holds a list (possibly an earlier one, if the resultcode was
 * neither), it sends 2 with 1 for a named list or 2 with 3 otherwise. Exceptions send 2 with 2.
 */
package com.torbelor.zwy.module.login;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.EcInfoXml;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.EcInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class EcInfoQueryRunnable implements Runnable {
	final ChoseEcActivity owner;
	private final String phone;

	EcInfoQueryRunnable(ChoseEcActivity activity, String phoneNumber) {
		this.owner = activity;
		this.phone = phoneNumber;
	}

	@Override
	public void run() {
		try {
			String xmls = XmlWrapper.queryEcInfo(phone, "NOKEY");
			String result = HttpClientHelper.postXml(owner, xmls, null);
			LogUtils.logVerbose("YXD", "手动获取单位返回 = " + result);
			if (result == null) {
				owner.handler.sendEmptyMessage(0);
				return;
			} else {
				EcInfoXml ecInfoXml = EcInfoXmlParser.getEcInfoXmlParser()
						.parse(StringUtils.decodeResponse(result));
				if (ecInfoXml.getResultcode().equals("0")) {
					owner.ecCode = ecInfoXml.getLastEcCode();
					owner.ecInfos = ecInfoXml.getEcInfos();
					// 判断服务器是否返回单位信息，不反之单位信息，则不重新保存数据库
					if (owner.ecInfos != null && owner.ecInfos.length > 0
							&& !owner.ecInfos[0].getEcname().equals("null")) {
						owner.app.databaseHelper.savePersonalEcInfos(owner.ecInfos);
					}
				} else if (ecInfoXml.getResultcode().equals("1")) {
					MessageUtils.sendMessage(owner.handler,
							2, 4, null);
					return;
				}
			}
			if (owner.ecInfos != null) {
				// 判断服务器是否返回单位信息，不反之单位信息
				if (owner.ecInfos != null && owner.ecInfos.length > 0
						&& !owner.ecInfos[0].getEcname().equals("null")) {
					MessageUtils.sendMessage(owner.handler,
							2, 1, null);
					ContextLogger.logInfo(owner,
							owner.getString(R.string.get_unit_name_success),
							null);
				} else {
					// 手机号码没有该单位信息
					MessageUtils.sendMessage(owner.handler,
							2, 3, null);
					ContextLogger.logInfo(owner,
							owner.getString(R.string.no_ecinfo_of_this_phone),
							null);
				}
			}
		} catch (Exception e) {
			ContextLogger.logError(owner, "getEc网络异常", e);
			MessageUtils.sendMessage(owner.handler, 2,
					2, e);
		}
	}
}
