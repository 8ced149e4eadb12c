/*
 * Saves the black list adapter's current rows as type "1" records, skipping numbers already stored
 * with that type.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.blackwhitelist;

class SaveBlackTask implements Runnable {

	final RefreshTask task;

	SaveBlackTask(RefreshTask refreshTask) {
		task = refreshTask;
	}

	public void run() {
		task.activity.importContacts(task.activity.blackAdapter.getContacts(),
				"1");
	}
}
