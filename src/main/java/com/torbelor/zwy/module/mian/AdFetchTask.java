/*
 * Fetches ad data for the main screen on a worker thread. It builds a request from the app's user
 * phone, user id and current user, posts it with the session id, and parses the UTF-8 reply into
 * the activity's adInfos.
 */
package com.torbelor.zwy.module.mian;

import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.xmlSAX.XMLPullParserForAD;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.io.ByteArrayInputStream;

class AdFetchTask implements Runnable {
	final MainActivitySubmit activity;

	String response;

	AdFetchTask(MainActivitySubmit activity) {
		this.activity = activity;
		response = "";
	}

	@Override
	public void run() {
		try {
			String requestXml = XmlWrapper.getAdinfoXML(activity.app.userPhone, activity.app.userId, activity.app.currentUser);
			String url = AppConfig.url("http://203.0.113.10:8081/neptune/ad_getAds.action");
			response = HttpClientHelper.postUrl(url, activity, requestXml, activity.app.sessionId);

			LogUtils.logDebug("wk", "活动图片响应" + response);
			ByteArrayInputStream is = new ByteArrayInputStream(response.getBytes("UTF-8"));
			activity.adInfos = XMLPullParserForAD.parseNewAD(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Message 10 is sent even when fetching or parsing threw, so the handler runs whether or
		// not adInfos was updated.
		activity.handler.sendEmptyMessage(10);
	}
}
