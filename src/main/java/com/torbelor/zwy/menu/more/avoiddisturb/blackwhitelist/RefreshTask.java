/*
 * Runs on the handler's thread after each resume and works on the shown tab only. It merges the
 * map the application returns for key "0" (black) or "1" (white) into that list's map, refills the
 * adapter and sends message 0 to redraw. It then calls clear on the map getMessagesByType returns
 * for that key. Finally it saves the adapter's rows on a pool thread, with type "1" for black or
 * "0" for white.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.blackwhitelist;

import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;

class RefreshTask implements Runnable {

	final AvoidListActivity activity;

	RefreshTask(AvoidListActivity avoidListActivity) {
		activity = avoidListActivity;
	}

	public void run() {
		if (activity.currentTab == 0) {
			activity.blackContacts.putAll(activity.app9
					.getMessagesByType("0"));

			activity.blackAdapter.setContacts(activity.blackContacts);

			MessageUtils.sendMessage(activity.handler,
					0, null);
			activity.app9.getMessagesByType("0").clear();

			ThreadPoolManager threadPoolManager = ThreadPoolManager
					.getInstance();
			threadPoolManager.executor.execute(new SaveBlackTask(this));

		} else {
			activity.whiteContacts.putAll(activity.app9
					.getMessagesByType("1"));

			activity.whiteAdapter.setContacts(activity.whiteContacts);

			MessageUtils.sendMessage(activity.handler,
					0, null);
			activity.app9.getMessagesByType("1").clear();

			ThreadPoolManager threadPoolManager = ThreadPoolManager
					.getInstance();
			threadPoolManager.executor.execute(new SaveWhiteTask(this));

		}
	}
}
