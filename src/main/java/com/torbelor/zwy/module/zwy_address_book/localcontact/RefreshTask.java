package com.torbelor.zwy.module.zwy_address_book.localcontact;

/**
 * 当前类注释:刷新
 * 
 */
class RefreshTask implements Runnable {
	final ContactsChangeListener  listener;
	/**
	 * Creates a new instance of RefreshTask.
	 * 
	 * @param ccl
	 */
	RefreshTask(ContactsChangeListener ccl) {
		listener = ccl;
	}
	@Override
	public void run() {
		// This is always a full, unfiltered reload, and it is dropped if a load is already
		// running.
		listener.activity.loadContacts(listener.activity, false);
	}
}
