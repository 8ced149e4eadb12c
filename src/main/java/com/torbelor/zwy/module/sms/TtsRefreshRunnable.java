/*
 * Reloads the tts fragment's recipient list by converting the GlobalApp messages of the fragment's
 * groupType into a list and handing it to personAdapter.
 */
package com.torbelor.zwy.module.sms;

import com.torbelor.zwy.utils.AppUtils;

class TtsRefreshRunnable implements Runnable {
	
	TtsRefreshRunnable(final TtsFragment host) {
		this.host = host;
	}
	
	final TtsFragment host;
	@Override
	public void run() {
		// 收件人
		host.personAdapter.setContacts(AppUtils.
				contactsToList(host.app.getMessagesByType(host.groupType)));
	}
}
