/*
 * Background step that saves the ids in WorkTransactionEndActivity's pendingList under the
 * read-item table and done-document keys. WorkTransactionEndDbLoader reads them back into
 * dataList.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.utils.MessageTypeKeys;

class WorkTransactionEndReadSaver implements Runnable {
	final WorkTransactionEndActivity activity;

	WorkTransactionEndReadSaver(final WorkTransactionEndActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.userSession.saveEntriesWithKey(MessageTypeKeys.hasReadItemTable,
				activity.pendingList, MessageTypeKeys.doneDocument);
	}
}
