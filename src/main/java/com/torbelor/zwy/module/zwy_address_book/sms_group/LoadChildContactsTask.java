/*
 * Background loader for SmsGroupAddDialogChildActivity. It reads the user's info, queries the
 * entries under groupIndex from that user's member and group tables, and posts message 1 so
 * ChildMessageHandler binds them.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import com.torbelor.zwy.utils.MessageUtils;

class LoadChildContactsTask implements Runnable {
	final SmsGroupAddDialogChildActivity activity;

	LoadChildContactsTask(SmsGroupAddDialogChildActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Group index 0 stops early: it posts message 2 and loads nothing.
		if (this.activity.groupIndex == 0) {
			MessageUtils.sendMessage(activity.handler, 2, null);
			return;
		}
		activity.userInfo = activity.selectionStore.getPersonalInfo();

		this.activity.selectedList = this.activity.selectionStore.queryEntries(
				this.activity.groupIndex,
				"member_" + this.activity.userInfo.getEccode(),
				"group_" + this.activity.userInfo.getEccode(),
				this.activity.onlyEc, this.activity.needEcTable, false);
		MessageUtils.sendMessage(this.activity.handler, 1, null);
	}
}
