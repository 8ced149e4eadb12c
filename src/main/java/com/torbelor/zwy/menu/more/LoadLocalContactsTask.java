/*
 * Loads every local contact off the UI thread into activity.contacts, then posts -1 so SyncHandler
 * shows the local count.
 */
package com.torbelor.zwy.menu.more;

class LoadLocalContactsTask implements Runnable {
	final LocalPhoneSycActivity activity;

	LoadLocalContactsTask(LocalPhoneSycActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.contacts = activity.contactManager
				.loadAllItems(activity);
		activity.handler.sendEmptyMessage(-1);
	}

}
