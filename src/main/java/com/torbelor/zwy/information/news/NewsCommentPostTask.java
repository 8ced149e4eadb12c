/*
 * Posts the typed comment in the background. The request carries the user's phone, eccode, ec name
 * and user name, the time and the news name. It then tells the screen's handler 2 for success or 3
 * for failure.
 */
package com.torbelor.zwy.information.news;

import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class NewsCommentPostTask implements Runnable {
	final NewsCommentListActivity activity;

	NewsCommentPostTask(NewsCommentListActivity newsCommentListActivity) {
		this.activity = newsCommentListActivity;
	}

	public void run() {
		PersonalInfo info = activity.app.databaseHelper
				.getPersonalInfo();
		String content = activity.getInputText();
		// The time is sent in whole seconds; e.g. 12999 ms becomes 12.
		long time = System.currentTimeMillis() / 1000L;
		String xml = XmlWrapper.addNewsComment(info.getPhone(),
				info.getEccode(), info.getInfo().getEcName(), info
						.getInfo().getUserName(), content, time + "",
				activity.news.getName() + "");
		try {
			String result = HttpClientHelper.postXml(
					activity.activity, xml, null);
			RespInfo info1 = RespInfoXmlParser.getRespInfoXmlParser().parse(
					StringUtils.normalizeXml(result));
			// A reply that parses to null, or one with respCode 1, counts as failure, and any
			// other code is success. Exceptions also post 3.
			if (info1 == null || info1.getRespCode() == 1) { // is error
				MessageUtils.sendMessage(activity.handler, 3, null);
			} else {
				MessageUtils.sendMessage(activity.handler, 2, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MessageUtils.sendMessage(activity.handler, 3, null);
		}
	}
}
