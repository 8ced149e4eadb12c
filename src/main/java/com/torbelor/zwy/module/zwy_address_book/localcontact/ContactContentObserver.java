package com.torbelor.zwy.module.zwy_address_book.localcontact;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 当前类注释:内容观察者
 * 
 */
class ContactContentObserver extends ContentObserver {

	final ContactChangeMonitor monitor;
	
	/**
	 * 间隔时间5s
	 * 
	 * @see android.database.ContentObserver#onChange(boolean)
	 */
	@Override
	public void onChange(boolean selfChange) {
		// Changes closer together than minIntervalMs are dropped: with the first change at t, one
		// at t + 3000 is ignored and one at t + 6000 fires. lastChangeTime starting at 0 lets the
		// first change through.
		long now = System.currentTimeMillis();
		// Only trigger callback if it's been a long enough time
		if (now - monitor.lastChangeTime >= ContactChangeMonitor.minIntervalMs) {
			if (monitor.callback != null) {
				monitor.callback.onComplete();
			}
			// The time is recorded even when no callback is set, so an unhandled change still
			// starts the 5 s window.
			monitor.lastChangeTime = now;
		}
	}

	/**
	 * Creates a new instance of ContactContentObserver.
	 * 
	 * @param monitor
	 * @param handler
	 */
	ContactContentObserver(ContactChangeMonitor monitor, Handler handler) {
		super(handler);
		
		this.monitor = monitor;
	}

}
