/*
 * Runs a pull-to-refresh request for JokeActivity on a pool thread. It follows the same steps as
 * the page load task, but builds the request from phone and eccode alone, with no range. A reply
 * with jokes sends them to the handler with arg1 1. An empty reply, an empty parse or an exception
 * sends the failure message, and either message sets canLoad back.
 */
package com.torbelor.zwy.information.joke;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.information.model.Joke;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.JokeInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import org.apache.commons.codec.binary.Base64;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class JokeRefreshTask implements Runnable {
	final JokeActivity activity;

	JokeRefreshTask(JokeActivity paramSoftwarePageActivity) {
		this.activity = paramSoftwarePageActivity;
	}

	@Override
	public void run() {
		// When another load holds canLoad, this refresh is skipped and not retried.
		if (activity.canLoad) {
			activity.canLoad = false;

			PersonalInfo info = activity.app3.databaseHelper.getPersonalInfo();
			String phone = info.getPhone();
			String eccode = info.getEccode();
			String requestXML = XmlWrapper.getJokeInfoXml(phone, eccode);

			try {
				String xml2 = HttpClientHelper.postXml(activity.activity, requestXML, null);
				if (StringUtils.isEmpty(xml2)) {
					MessageUtils.sendMessage(activity.handler, 0, 0, null);
				} else {
					// Decoded from Base64 with the charset named in the transcoding string
					// resource.
					String result = new String(Base64.decodeBase64(xml2.getBytes()), activity.activity.getResources().getString(R.string.transcoding));
					// xml解析
					JokeInfoXmlParser jokeinfoParser = JokeInfoXmlParser.getJokeInfoXmlParser();

					List pageDatas = jokeinfoParser.parse(StringUtils.normalize(result));

					if (pageDatas == null || pageDatas.isEmpty()) {
						MessageUtils.sendMessage(activity.handler, 0, 0, null);
					} else {
						List added = new ArrayList();
						for (Iterator iterator = pageDatas.iterator(); iterator.hasNext();) {
							Joke joke2 = (Joke) iterator.next();
							if (activity.isDuplicate(joke2)) {
								continue;
							}
							// New jokes go to the end of the list, after the existing ones; the
							// handler appends them on the main thread.
							added.add(joke2);
						}
						// Counted like a page load, so a later load-more starts from a higher
						// range.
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
