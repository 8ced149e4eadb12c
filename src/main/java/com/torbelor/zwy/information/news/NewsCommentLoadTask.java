/*
 * Fetches a news item's comments in the background and sorts them. The XML request is built from
 * the stored user's phone and eccode plus the news name, and the reply is parsed into a list. It
 * reports through the screen's handler: code 0 with the list on success, or code 1 on an empty
 * reply or any exception.
 */
package com.torbelor.zwy.information.news;

import android.text.TextUtils;

import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.NewsCommentXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.Collections;
import java.util.List;

class NewsCommentLoadTask implements Runnable {
	final NewsCommentListActivity activity;

	NewsCommentLoadTask(NewsCommentListActivity newsCommentListActivity) {
		this.activity = newsCommentListActivity;
	}

	public void run() {
		PersonalInfo info = activity.app.databaseHelper
				.getPersonalInfo();
		String xml = XmlWrapper.getNewsCommentListInfo(info.getPhone(),
				info.getEccode(), activity.news.getName() + "");
		try {
			String result = HttpClientHelper.postXml(
					activity.activity, xml, null);
			// Replaces &nbsp with spaces before parsing. A null response throws here and lands in
			// the catch, which reports failure.
			result = result.replace("&nbsp", " ");
			if (TextUtils.isEmpty(result)) {
				MessageUtils.sendMessage(activity.handler, 1, null);
			} else {
				NewsCommentXmlParser xmlParser = NewsCommentXmlParser
						.getNewsCommentXmlParser();
				List comments = xmlParser
						.parse(StringUtils.normalizeXml(result));
				if (comments != null && comments != null) {
					LogUtils.logError("NewsCommentListActivity",
							comments.size() + "");
					// Sorting uses the comments' own natural order, so the list reaches the
					// handler already ordered.
					Collections.sort(comments);
					MessageUtils.sendMessage(activity.handler, 0, comments);
				}
			}
		} catch (Exception e) {
			MessageUtils.sendMessage(activity.handler, 1, null);
		}
	}
}
