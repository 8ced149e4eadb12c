/*
 * Posts an "install" statistics XML through HttpClientHelper.postXml with no session id and
 * ignores the reply. postXml blocks on network I/O, so run() belongs on a background thread, and a
 * failure is only printed.
 */
package com.torbelor.zwy;

import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class InstallStatisticsTask implements Runnable {
	final StatupActivity activity;
	
	InstallStatisticsTask(StatupActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			HttpClientHelper.postXml(activity, XmlWrapper.phoneStatisticsFun("install"), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
