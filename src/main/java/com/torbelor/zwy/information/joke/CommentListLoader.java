/*
 * Background task that sends the activity's commentText for the current joke to the server as XML,
 * built with the stored phone and eccode. It reports the outcome by posting a message code to the
 * activity's handler. Server result codes 0, 1 and 2 become messages 2, 3 and 4, and any exception
 * becomes 5.
 */
package com.torbelor.zwy.information.joke;

import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.information.model.NewsItem;
import com.torbelor.zwy.utils.xmlSAX.XmlPullParserCommonUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class CommentListLoader implements Runnable {

	final JokeDetailActivity activity;

	CommentListLoader(JokeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PersonalInfo info = activity.app4.databaseHelper.getPersonalInfo();
		String requestXml = XmlWrapper.saveCommentXML(info.getPhone(),
				info.getEccode(), activity.joke.getId(), activity.commentText);
		try {
			String result = HttpClientHelper.postXml(activity, requestXml, null);
			XmlPullParserCommonUtils.xmlPullParser(result, NewsItem.class);
			// sRequestCode is a static field set by the xmlPullParser call above, so the parse
			// must run first; a code outside 0 to 2 posts no message.
			switch (XmlPullParserCommonUtils.sRequestCode) {
			case 0:
				// 评论发送成功
				activity.handler.sendEmptyMessage(2);
				break;
			case 1:
				activity.handler.sendEmptyMessage(3);
				break;
			case 2:
				activity.handler.sendEmptyMessage(4);
				break;
			}
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(5);
		}
	}
}
