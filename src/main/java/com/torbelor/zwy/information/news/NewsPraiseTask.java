/*
 * Adds or removes the user's praise of a news item in the background and reports the server's
 * answer to the activity's handler. The request action is chosen by requestType.
 */
package com.torbelor.zwy.information.news;

import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class NewsPraiseTask implements Runnable {
	final NewsDetailActivityLatest activity;
	/**
	 * A value of 1 adds praise with the action updateAgree; 2 removes it with deleteNewsPraise.
	 */
	private final int requestType;

	NewsPraiseTask(NewsDetailActivityLatest detailActivityLatest, int i) {
		this.activity = detailActivityLatest;
		this.requestType = i;
	}

	public void run() {
		String text = null;
		PersonalInfo info = activity.app.databaseHelper
				.getPersonalInfo();
		if (this.requestType == 1) { // zan
			text = XmlWrapper.addNewsAgree(info.getPhone(),
					info.getEccode(), activity.news.getName() + "",
					"updateAgree");
		} else if (this.requestType == 2) { // def
			text = XmlWrapper.addNewsAgree(info.getPhone(),
					info.getEccode(), activity.news.getName() + "",
					"deleteNewsPraise");
		}
		try {
			String result = HttpClientHelper.postXml(
					activity.activity, text, null);
			RespInfo info1 = RespInfoXmlParser.getRespInfoXmlParser()
					.parse(StringUtils.normalizeXml(result));
			// A null parse, respCode 1 or an exception posts 1. Success posts 0 for type 1 and 2
			// for type 2; e.g. a removal whose reply has respCode 0 posts 2.
			if (info1 == null || info1.getRespCode() == 1) { // is error
				MessageUtils.sendMessage(activity.handler, 1, null);
			} else { // amend success
				if (this.requestType == 1)
					MessageUtils.sendMessage(activity.handler, 0, null);
				else if (this.requestType == 2)
					MessageUtils.sendMessage(activity.handler, 2, null);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			MessageUtils.sendMessage(activity.handler, 1, null);
		}
	}
}
