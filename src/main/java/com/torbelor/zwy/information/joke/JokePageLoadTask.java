/*
 * Fetches one range of jokes for JokeActivity on a pool thread. It sends start and count to the
 * server, Base64-decodes the reply with the charset named in a string resource, and parses it into
 * Joke objects. The kept jokes go to the activity's handler with arg1 1. An empty reply, an empty
 * parse and an exception all send the failure message instead, and the handler sets canLoad back
 * on either message.
 */
package com.torbelor.zwy.information.joke;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.information.model.Joke;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.JokeInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import org.apache.commons.codec.binary.Base64;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class JokePageLoadTask implements Runnable {
	final JokeActivity activity;
	private final int start;
	private final int count;

	JokePageLoadTask(JokeActivity paramSoftwarePageActivity, int start, int count) {
		this.activity = paramSoftwarePageActivity;
		this.start = start;
		this.count = count;
	}

	@Override
	public void run() {
		// Check and clear happen on the pool thread; when a load is already running, this run does
		// nothing.
		if (activity.canLoad) {
			activity.canLoad = false;
			PersonalInfo info = activity.app3.databaseHelper.getPersonalInfo();

			String phone = info.getPhone();
			String eccode = info.getEccode();

			String requestXML = XmlWrapper.getJokeInfoXml(phone, start, count, eccode);

			try {
				String xml = HttpClientHelper.postXml(activity.activity, requestXML, null);

				if (StringUtils.isEmpty(xml)) {
					MessageUtils.sendMessage(activity.handler, 0, 0, null);
				} else {
					// The reply body is Base64 text, and decoding it gives the XML to parse.
					String result = new String(Base64.decodeBase64(xml.getBytes()), activity.activity.getResources().getString(R.string.transcoding));
					LogUtils.logDebug("wk", "joke" + result);
					// xml解析
					JokeInfoXmlParser jokeinfoParser = JokeInfoXmlParser.getJokeInfoXmlParser();

					List pageDatas = jokeinfoParser.parse(StringUtils.normalize(result));

					if (pageDatas == null || pageDatas.isEmpty()) {
						MessageUtils.sendMessage(activity.handler, 0, 0, null);
					} else {
						List added = new ArrayList();
						for (Iterator iterator = pageDatas.iterator(); iterator.hasNext();) {
							Joke joke2 = (Joke) iterator.next();
							LogUtils.logDebug("wk", "path" + joke2.getPicUrl());
							if (activity.isDuplicate(joke2)) {
								continue;
							}
							// The handler appends them on the main thread, just before telling
							// the adapter.
							added.add(joke2);
						}
						// Advances only when the reply held jokes, even if none of them were kept.
						activity.page++;
						MessageUtils.sendMessage(activity.handler, 0, 1, added);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				MessageUtils.sendMessage(activity.handler, 0, 0, null);
			}
		}
	}
}
