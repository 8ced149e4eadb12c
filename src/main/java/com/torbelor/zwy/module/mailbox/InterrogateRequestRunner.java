/*
 * Saves the newly read ids in readIds to the read-item table under the approved-item key, the same
 * keys InterrogateLoader reads back.
 */
package com.torbelor.zwy.module.mailbox;

import com.torbelor.zwy.utils.MessageTypeKeys;

class InterrogateRequestRunner implements Runnable {
	final MailboxInterrogateActivity activity;

	InterrogateRequestRunner(MailboxInterrogateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dataService.saveEntriesWithKey(MessageTypeKeys.hasReadItemTable, activity.readIds, MessageTypeKeys.approvedItem);
	}
}
