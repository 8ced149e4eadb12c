/*
 * Background runnable that asks the server for the latest version code and reports whether it
 * exceeds the installed one by broadcasting the scan-update action back to ScheduleReciver. It
 * builds an XML query from the user's phone and code, posts it, parses the reply, and reads the
 * version from the response message.
 */
package com.torbelor.zwy.module.schedule.reciver;

import android.content.Intent;

import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.module.schedule.state.LunarDate;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class VersionCheckTask implements Runnable {
	final ScheduleReciver receiver;
	private final PersonalInfo info;

	VersionCheckTask(ScheduleReciver receiver, PersonalInfo info) {
		this.receiver = receiver;
		this.info = info;
	}

	@Override
	public void run() {
		// If any step throws, whether in the network call, the parsing, a non-numeric message or
		// the package lookup, no broadcast goes out and the catch resets the checking flag
		// instead.
		try {
			String xml = XmlWrapper.queryVersion(
					info.getPhone(), "NOKEY", info.getEccode());
			String respXml = HttpClientHelper.postXml(receiver.context, xml,
					null);
			String versionStr = RespInfoXmlParser.getRespInfoXmlParser()
					.parse(StringUtils.normalize(respXml)).getRespMessage();
			// The response message must be a plain integer; for example, a reply of "12" against
			// installed versionCode 11 sends state 1, while "11" sends state 2.
			int version = Integer.parseInt(versionStr);
			int curVersion = receiver.context.getPackageManager()
					.getPackageInfo(receiver.context.getPackageName(), 0).versionCode;

			// The reply reuses the scan action: 1 for a newer version, 2 for none.
			Intent intentI = new Intent(
					"com.torbelor.android.module.schedule.ACTION_EVERYDAY_SCAN_UPDATE");
			if (version > curVersion) {
				// 检测到新版本
				intentI.putExtra("KEY_CHECK_NEW_VERSION", 1);

			} else {
				intentI.putExtra("KEY_CHECK_NEW_VERSION", 2);
			}
			receiver.context.sendBroadcast(intentI);
		} catch (Exception e) {
			// 出现异常，重置检测状态
			LunarDate.checkingVersion = false;
		}
	}
}
