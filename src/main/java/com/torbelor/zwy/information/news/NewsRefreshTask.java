/*
 * Fetches the newest news in the background for a pull-down refresh and reports it as what 1. arg1
 * is 1 with the parsed list, or 0 on an empty reply, an empty or null parse, or an exception.
 */
package com.torbelor.zwy.information.news;

import android.text.TextUtils;

import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.NewsInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.io.InputStream;
import java.util.List;

class NewsRefreshTask implements Runnable {
	final NewsActivity activity;

	NewsRefreshTask(NewsActivity newsActivity) {
		this.activity = newsActivity;
	}

	public void run() {
		// Skipped entirely while another load or refresh has cleared the loaded flag; the handler
		// sets it back.
		if (activity.loaded) {
			activity.loaded = false;
			PersonalInfo info = activity.app5.databaseHelper
					.getPersonalInfo();
			// This request carries no row range, unlike the load-more one.
			String paramStr = XmlWrapper.getHotNewsInfoXml(info.getPhone(),
					info.getEccode());
			LogUtils.logDebug("wk", "新闻页刷新头请求 = " + paramStr);
			try {
				String response = HttpClientHelper.postXml(
						activity.activity, paramStr, null);
				LogUtils.logDebug("wk", "新闻页刷新头响应 = " + response);
				if (TextUtils.isEmpty(response)) {
					MessageUtils.sendMessage(activity.handler, 1, 0, null);
				} else {
					NewsInfoXmlParser parser = NewsInfoXmlParser
							.getNewsInfoXmlParser();
					InputStream xml = StringUtils.normalizeXml(response);
					List result = parser.parse(xml);
					if (result != null && !result.isEmpty()) {
						MessageUtils.sendMessage(activity.handler, 1, 1, result);
					} else {
						MessageUtils.sendMessage(activity.handler, 1, 0, null);
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				// A message is posted even on failure, so the handler can collapse the header and
				// restore loaded.
				MessageUtils.sendMessage(activity.handler, 1, 0, null);
			}
		}
	}
}
