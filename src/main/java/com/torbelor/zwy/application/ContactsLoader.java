/*
 * Runs on a pool thread to load the address-book contacts into GlobalApp once, then posts them to
 * an optional Handler with what code 114. It reads and writes the app's contactsLoaded,
 * contactsReady, contacts and searchKey fields directly. It acts only when contacts are not yet
 * loaded and contactsReady is true; otherwise run() returns with no change and no message.
 */
package com.torbelor.zwy.application;

import android.os.Handler;

import com.torbelor.zwy.utils.MessageUtils;

import java.util.List;

/**
 * 加载联系人信息
 *
 */
class ContactsLoader implements Runnable {

	private final boolean refresh;
	
	private final Handler callback;

	ContactsLoader(GlobalApp app, boolean refresh, Handler callback) {
		this.app = app;
		this.refresh = refresh;
		this.callback = callback;
	}

	final GlobalApp app;

	@Override
	public void run() {
		// contactsReady acts as a guard: it is set false before the load and true after, so a
		// loader that runs while this one is loading sees it false and returns.
		if (!app.contactsLoaded) {
			if (app.contactsReady) {
				app.setContactsReady(false);
				if (app.contacts != null && !app.contacts.isEmpty()) {
					app.contacts.clear();
					app.contacts = app.contactStore.loadAllItems(app.getApplicationContext());					
				} else {
					app.contacts = app.contactStore.loadAllItems(app.getApplicationContext());
				}
				// With refresh, app.contacts still holds the full list but the callback gets only
				// the contacts filtered by app.searchKey; without it, the full list is stored
				// through setContacts and sent.
				if (refresh) {
					List list = app.filterContacts(app.searchKey, app.contacts);
					app.setContactsReady(true);
					app.contactsLoaded = true;
					if (callback != null) {
						MessageUtils.sendMessage(callback, 114, list);
					}
				} else {
					app.setContacts(app.contacts);
					app.setContactsReady(true);
					app.contactsLoaded = true;
					if (callback != null) {
						MessageUtils.sendMessage(callback, 114, app.contacts);
					}
				}
			} 
		}
	}
}
