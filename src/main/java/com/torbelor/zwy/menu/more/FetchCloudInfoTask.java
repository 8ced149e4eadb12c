/*
 * Runs off the UI thread to ask the server for the user's cloud contact summary. It posts 6 when
 * the summary has content, and SyncHandler then splits it into path, update time and count.
 */
package com.torbelor.zwy.menu.more;

import android.text.TextUtils;

import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlPullParserUtil;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

/**
 * Fetches the cloud contact summary and stores the parsed text in cloudSummary.
 */
class FetchCloudInfoTask implements Runnable {
	final LocalPhoneSycActivity activity;

	FetchCloudInfoTask(LocalPhoneSycActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PersonalInfo personalinfo = activity.app.databaseHelper
				.getPersonalInfo();
		String xml = XmlWrapper.getPhoneVCFXML(personalinfo
				.getPhone(), personalinfo.getEccode());
		// Any exception is logged and posts 5, the same as an empty result.
		try {
			String result = HttpClientHelper.postXml(activity, xml, null);
			LogUtils.logDebug("wk", "获取云端通讯录信息的响应" + result);
			// The parsed text is stored on the activity before the message is sent, so SyncHandler
			// case 6 reads this exact value.
			activity.cloudSummary = XmlPullParserUtil
					.xmlPullParser(result);
			// Commas are removed before the emptiness test, so a summary of only separators such
			// as ",," counts as empty and posts 5.
			if (TextUtils.isEmpty(activity.cloudSummary
					.replace(",", "")))
				activity.handler.sendEmptyMessage(5);
			else
				activity.handler.sendEmptyMessage(6);
		} catch (Exception e) {
			LogUtils.logDebug("wk", "获取云端通讯录信息失败" + e);
			activity.handler.sendEmptyMessage(5);
		}
	}
}
