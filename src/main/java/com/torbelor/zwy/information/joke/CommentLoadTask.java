/*
 * Reloads every comment of the joke shown in JokeDetailActivity on a background thread. It reads
 * phone and eccode from the stored personal info and posts a count request. From the count and
 * pageSize it works out the page count, then posts one content request per page and appends each
 * parsed page to the activity's comments. It ends by sending 1 to the activity's handler, or 0 if
 * any step throws.
 */
package com.torbelor.zwy.information.joke;

import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.JokeCommentCountXmlParser;
import com.torbelor.zwy.utils.xmlSAX.JokeCommentXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.ArrayList;
import java.util.List;

class CommentLoadTask implements Runnable {
	final JokeDetailActivity activity;

	CommentLoadTask(JokeDetailActivity jokeDetailActivity) {
		this.activity = jokeDetailActivity;
	}

	@Override
	public void run() {
		// Every run starts over, so a refresh replaces the comments instead of appending. A new
		// list, so the one the shown adapter holds never changes off the main thread.
		activity.comments = new ArrayList();
		activity.commentPage = 1;
		PersonalInfo info = activity.app4.databaseHelper.getPersonalInfo();

		String phone = info.getPhone();
		String eccode = info.getEccode();

		String jokeCommentXML = XmlWrapper.getJokeCommentCountXML(phone, eccode, activity.joke.getId());

		String response = null;
		try {
			response = HttpClientHelper.postXml(activity, jokeCommentXML, null);
			int commentCount = JokeCommentCountXmlParser.xmlPullParser(response);

			// A count of zero or less skips the page requests, yet still sends 1 with an empty
			// comments list.
			if (commentCount > 0) {
				// Rounds up: 23 comments with pageSize 10 give 2 with remainder 3, so pageCount is
				// 3, while exactly 30 gives 3 with no extra page.
				int count = commentCount / activity.pageSize;
				if (commentCount % activity.pageSize > 0) {
					activity.pageCount = count + 1;
				} else {
					activity.pageCount = count;
				}
				for (int i = 0; i < activity.pageCount; i++) {
					if (activity.commentPage <= activity.pageCount) {
						String jokeCommentConentXML = XmlWrapper.getJokeCommentConentXML(phone, eccode, activity.joke.getId(),
								activity.commentPage, activity.pageSize);
						String xml = HttpClientHelper.postXml(activity, jokeCommentConentXML, null);

						List pageDatas = JokeCommentXmlParser.getJokeCommentXmlParser().parse(StringUtils.normalize(xml));

						activity.comments.addAll(pageDatas);

						// Advances so the next request asks for the following page, which fetches
						// pages in order from 1 to pageCount.
						activity.commentPage++;
					}

				}
			}

			activity.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			// Any failure, network or parse, lands here, and pages already appended stay in
			// comments.
			activity.handler.sendEmptyMessage(0);
		}
	}
}
