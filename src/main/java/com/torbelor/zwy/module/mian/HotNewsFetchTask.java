/*
 * Fetches the home-page hot news on a worker thread. It builds a request from the stored phone and
 * ec code, posts it without a session id, parses the reply into the activity's hotNewsItems, and
 * sends message 20 to its handler.
 */
package com.torbelor.zwy.module.mian;

import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.NewsInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class HotNewsFetchTask implements Runnable {
	final MainActivitySubmit activity;

	HotNewsFetchTask(MainActivitySubmit activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PersonalInfo person = activity.app.databaseHelper.getPersonalInfo();
		String requestXml = XmlWrapper.getHotNewsInfoXml(person.getPhone(), 1, 6, person.getEccode());
		try {
			String response = HttpClientHelper.postXml(activity, requestXml, null);
			LogUtils.logDebug("wk", "首页新闻响应" + response);
			NewsInfoXmlParser parser = NewsInfoXmlParser.getNewsInfoXmlParser();
			activity.hotNewsItems = parser.parse(StringUtils.toInputStream(response));
			// Message 20 is sent only after a successful parse; on any exception nothing is
			// signalled.
			activity.handler.sendEmptyMessage(20);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
