/*
 * Saves the white list adapter's current rows as type "0" records, skipping numbers already stored
 * with that type.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.blackwhitelist;

class SaveWhiteTask implements Runnable {

	final RefreshTask task;

	SaveWhiteTask(RefreshTask refreshTask) {
		task = refreshTask;
	}

	public void run() {
		task.activity.importContacts(task.activity.whiteAdapter.getContacts(),
				"0");
	}
}
