/*
 * Loads a range of older news in the background for the news list and reports it as what 0. arg1
 * is 1 with the parsed list, or 0 when the reply is empty, parses to nothing, or throws.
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

/**
 * function :loadFreshMore
 */
class NewsLoadMoreTask implements Runnable {
	final NewsActivity activity;
	private final int startIndex;
	private final int endIndex;

	NewsLoadMoreTask(NewsActivity newsActivity, int startIndex, int endIndex) {
		this.activity = newsActivity;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	public void run() {
		// The loaded flag lets only one load or refresh run at a time. It is cleared here and set
		// again by the handler, so a call made while it is false does nothing.
		if (activity.loaded) {
			activity.loaded = false;
			PersonalInfo info = activity.app5.databaseHelper
					.getPersonalInfo();
			// Unlike the refresh request, this one carries the start and end rows along with the
			// phone and eccode.
			String paramStr = XmlWrapper.getHotNewsInfoXml(info.getPhone(),
					this.startIndex, this.endIndex, info.getEccode());
			try {
				String response = HttpClientHelper.postXml(
						activity.activity, paramStr, null);
				LogUtils.logDebug("wk", "新闻页刷新尾响应 = " + response);
				if (TextUtils.isEmpty(response)) {
					MessageUtils.sendMessage(activity.handler, 0, 0, null);
				} else {
					NewsInfoXmlParser parser = NewsInfoXmlParser
							.getNewsInfoXmlParser();
					InputStream xml = StringUtils.normalizeXml(response);
					List result = parser.parse(xml);
					LogUtils.logDebug("wk", "刷新尾部 resultList"
							+ result.toString());

					if (result != null && !result.isEmpty()) {
						MessageUtils.sendMessage(activity.handler, 0, 1, result);
					} else {
						MessageUtils.sendMessage(activity.handler, 0, 0, null);
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				LogUtils.logDebug("wk", "新闻刷新尾 异常 = " + exception.toString());
				// Failure still posts a message, so the handler restores loaded and reopens the
				// list's gates.
				MessageUtils.sendMessage(activity.handler, 0, 0, null);
			}
		}
	}
}
