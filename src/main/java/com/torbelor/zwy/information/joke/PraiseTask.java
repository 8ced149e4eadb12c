/*
 * Background task that sends one praise change for a joke to the server, signed with the stored
 * phone and eccode. Action 1 sends updateJokePraiseCount and action 2 sends deleteJokePraise. It
 * reports back through the given handler with codes that JokeDetailHandler handles.
 */
package com.torbelor.zwy.information.joke;

import android.content.Context;
import android.os.Handler;

import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.information.model.Joke;
import com.torbelor.zwy.utils.xmlSAX.XmlPullParserCommonUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class PraiseTask implements Runnable {

	private final GlobalApp app;
	private final int action;
	private final int jokeId;
	private final Context context;
	private final Handler handler;

	PraiseTask(GlobalApp app, int action, int jokeId, Context context,
			Handler handler) {
		this.app = app;
		this.action = action;
		this.jokeId = jokeId;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		String requestXml = null;
		PersonalInfo info = app.databaseHelper.getPersonalInfo();
		// Any other action leaves requestXml null, and a 0 result then posts no message because
		// neither branch below matches.
		if (action == 1) {
			requestXml = XmlWrapper.savePraiseCountXML(info.getPhone(),
					info.getEccode(), jokeId, "updateJokePraiseCount");
		} else if (action == 2) {
			requestXml = XmlWrapper.savePraiseCountXML(info.getPhone(),
					info.getEccode(), jokeId, "deleteJokePraise");
		}
		// Result code 0 posts 100 or 102 and any other code posts 101; an exception also posts
		// 101.
		try {
			String result = HttpClientHelper.postXml(context, requestXml, null);
			// Parsing sets the static sRequestCode read below and the sErrMsg that the handler
			// shows for code 101.
			XmlPullParserCommonUtils.xmlPullParser(result, Joke.class);
			switch (XmlPullParserCommonUtils.sRequestCode) {
			case 0:
				if (action == 1) {
					handler.sendEmptyMessage(100);
				} else if (action == 2) {
					handler.sendEmptyMessage(102);
				}
				break;
			default:
				handler.sendEmptyMessage(101);
				break;
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(101);
		}
	}
}
