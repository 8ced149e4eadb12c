/*
 * Fetches the home-page joke list on a worker thread, Base64-decodes the reply, parses it into the
 * activity's jokeItems and sends message 30 to its handler. The request carries the stored phone
 * and ec code and no session id.
 */
package com.torbelor.zwy.module.mian;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.JokeInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import org.apache.commons.codec.binary.Base64;

class JokeFetchTask implements Runnable {
	final MainActivitySubmit activity;

	JokeFetchTask(MainActivitySubmit activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PersonalInfo person = activity.app.databaseHelper.getPersonalInfo();
		String requestXml = XmlWrapper.getJokeInfoXml(person.getPhone(), person.getEccode());
		try {
			String response = HttpClientHelper.postXml(activity, requestXml, null);
			// The raw reply bytes are Base64-decoded and read with the charset named in
			// R.string.transcoding before parsing.
			response = new String(Base64.decodeBase64(response.getBytes()), activity.getString(R.string.transcoding));
			JokeInfoXmlParser parser = JokeInfoXmlParser.getJokeInfoXmlParser();
			activity.jokeItems = parser.parse(StringUtils.toInputStream(response));
			// This line is reached only when posting, decoding and parsing all succeed. Any
			// exception is swallowed, no message is sent, and jokeItems keeps its previous value.
			activity.handler.sendEmptyMessage(30);
		} catch (Exception e) {
		}
	}
}
