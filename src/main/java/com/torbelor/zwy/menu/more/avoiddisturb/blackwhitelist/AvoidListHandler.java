package com.torbelor.zwy.menu.more.avoiddisturb.blackwhitelist;

import android.os.Handler;
import android.os.Message;

class AvoidListHandler extends Handler {

	final AvoidListActivity activity;

	AvoidListHandler(AvoidListActivity avoidListActivity) {
		activity = avoidListActivity;
	}

	/**
	 * Message 0 hands both maps to their adapters and redraws both lists; other codes are
	 * ignored. setContacts leaves an adapter unchanged when its map is empty.
	 */
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			activity.whiteAdapter.setContacts(activity.whiteContacts);
			activity.blackAdapter.setContacts(activity.blackContacts);
			activity.refreshLists();
			break;
		}
	}
}
