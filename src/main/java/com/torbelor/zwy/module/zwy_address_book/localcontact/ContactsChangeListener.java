/*
 * Reacts to a throttled contact or call-log change by resetting the activity's contact list and,
 * one second later, starting a full unfiltered reload through RefreshTask.
 */
package com.torbelor.zwy.module.zwy_address_book.localcontact;

import android.os.Handler;

import java.util.ArrayList;

/**
 * 当前类注释:刷新数据
 * 
 */
class ContactsChangeListener implements LookupCallback {

	final LocalContactActivity activity;

	/**
	 * 1s 后刷新联系人
	 *
	 */
	@Override
	public void onComplete() {
		activity.allContacts = new ArrayList();
		// A no-argument Handler binds to the calling thread's looper, so the delayed reload runs
		// on the thread that delivered onComplete.
		Handler postHandler = new Handler();
		postHandler.postDelayed(new RefreshTask(ContactsChangeListener.this), 1000);
	}

	/**
	 * Creates a new instance of ContactsChangeListener.
	 * 
	 * @param contactsLocationActivity
	 */
	ContactsChangeListener(LocalContactActivity contactsLocationActivity) {
		activity = contactsLocationActivity;
	}
}
