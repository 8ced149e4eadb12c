/*
 * Runs on a pool thread to insert one contact. The insert sits between two messages to the
 * activity's handler, so the dialog is requested first and the screen closes only after the insert
 * returns.
 */
package com.torbelor.zwy.module.zwy_address_book.localcontact;

import com.torbelor.zwy.utils.MessageUtils;

/**
 * 当前类注释:后台保存联系人
 * 
 */
class AddContactTask implements Runnable {
	final AddLocalContactActivity activity;
	private final String name;
	private final String phone;

	/**
	 * Creates a new instance of AddContactTask.
	 * 
	 * @param ac
	 * @param name
	 * @param phone
	 */
	AddContactTask(AddLocalContactActivity ac, String name, String phone) {
		this.activity = ac;
		this.name = name;
		this.phone = phone;
	}

	@Override
	public void run() {
		MessageUtils.sendMessage(activity.handler, 0, null);
		activity.contactDao.insertContact(activity,name,phone);
		MessageUtils.sendMessage(activity.handler, 1, null);
	}
}
