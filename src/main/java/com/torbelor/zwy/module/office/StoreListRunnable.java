/*
 * Saves the pending list's opened-document ids to the record cache, under hasReadItemTable with
 * the pendingApproval key.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.utils.MessageTypeKeys;

class StoreListRunnable implements Runnable {

	final WorkInterrogateActivity activity;

	StoreListRunnable(WorkInterrogateActivity activity) {
		this.activity = activity;
	}

	/**
	 * Saves the whole of pendingList as it stands when run, so ids added later need another run.
	 */
	@Override
	public void run() {
		// Record in cache
		activity.recordCache.saveEntriesWithKey(MessageTypeKeys.hasReadItemTable, activity.pendingList,
				MessageTypeKeys.pendingApproval);
	}
}
