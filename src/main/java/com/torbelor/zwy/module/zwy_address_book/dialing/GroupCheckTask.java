/*
 * On a worker thread, reloads the user's info and checks whether a table named "group_" plus the
 * eccode exists. A count of exactly 1 marks the user as in a group and arms the one-time SIM
 * warning; any other count sends message 1 so the UI toasts.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import com.torbelor.zwy.utils.MessageUtils;

class GroupCheckTask implements Runnable {

	/** 外部类 */
	final DialingActivity activity;

	GroupCheckTask(DialingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.info = activity.appDatabase.getPersonalInfo();
		// is have table
		boolean r = activity.appDatabase.getTableCount("group_" + activity.info.getEccode()) == 1 ? true : false;
		if (r) {
			activity.isInGroup = true;
			activity.showSimWarning = true;
		}
		else {
			MessageUtils.sendMessage(activity.messageHandler, 1, null);
		}
	}

}
