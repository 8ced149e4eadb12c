/*
 * Fetches the user's unit list on a worker thread for CountManageActivity. It writes the parsed
 * EcInfo array into the activity's ecInfos field and signals the outcome on its handler: -1 for a
 * null reply, result code "1" or any exception, and 0 for result code "0".
 */
package com.torbelor.zwy.menu.more;

import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.EcInfoXml;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.EcInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class EcInfoLoader implements Runnable {

	final CountManageActivity activity;
	
	EcInfoLoader(CountManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.globalApp = (GlobalApp) activity.getApplication();
		EcInfoXml ecInfoXml = null;
		try {
			String result = HttpClientHelper.postXml(activity,
					XmlWrapper.queryEcInfo(activity.globalApp.userPhone,
							"NOKEY"), null);
			if (result == null) {
				activity.handler.sendEmptyMessage(-1);
				return;
			}
			ecInfoXml = EcInfoXmlParser.getEcInfoXmlParser().parse(
					StringUtils.decodeResponse(result));
			// Any result code other than "0" and "1" sends no message at all.
			if (ecInfoXml.getResultcode().equals("0")) {
				activity.ecInfos = ecInfoXml.getEcInfos();
				// Success is signalled before saving. Saving is skipped for an empty array or when
				// the first unit's name is the string "null".
				activity.handler.sendEmptyMessage(0);
				if (activity.ecInfos != null && activity.ecInfos.length > 0
						&& !activity.ecInfos[0].getEcname().equals("null")) {
					activity.globalApp.databaseHelper
							.savePersonalEcInfos(activity.ecInfos);
				}
			} else if (ecInfoXml.getResultcode().equals("1")) {
				activity.handler.sendEmptyMessage(-1);
				return;
			}
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(-1);
		}
		
	}

}
