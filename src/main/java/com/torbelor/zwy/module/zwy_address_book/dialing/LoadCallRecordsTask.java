/*
 * On a worker thread, reads all call records from the app database into allCallRecord and then
 * posts message 3 so the main thread shows them.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import com.torbelor.zwy.utils.MessageUtils;

class LoadCallRecordsTask implements Runnable {

	/** 外部类 */
	final DialingActivity activity;

	LoadCallRecordsTask(DialingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.allCallRecord = activity.appDatabase.getAllRecords(activity);
		MessageUtils.sendMessage(activity.messageHandler, 3, null);
	}

}
