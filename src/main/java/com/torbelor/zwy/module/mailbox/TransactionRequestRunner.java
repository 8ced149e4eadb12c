/*
 * Saves readIds to the read-item table under the handled-item key, keeping pending-mail read marks
 * apart from the approved-item ones.
 */
package com.torbelor.zwy.module.mailbox;

import com.torbelor.zwy.utils.MessageTypeKeys;

class TransactionRequestRunner implements Runnable {
	final MaiboxTransactionActivity activity;

	TransactionRequestRunner(MaiboxTransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dataService.saveEntriesWithKey(MessageTypeKeys.hasReadItemTable, activity.readIds, MessageTypeKeys.handledItem);
	}
}
