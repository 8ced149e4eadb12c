package com.torbelor.zwy.module.sms;

import com.torbelor.zwy.utils.AppUtils;

/**
 * 加载收件人列表的Runnable
 */
class LoadPersonListRunnable implements Runnable {
	
	final SmsFragment owner;
	
	LoadPersonListRunnable(SmsFragment owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		// Replaces the recipient list with the group's stored entries, keyed by owner.groupId.
		owner.personAdapter.setContacts(AppUtils.contactsToList(owner.app.getMessagesByType(owner.groupId)));
	}
}
