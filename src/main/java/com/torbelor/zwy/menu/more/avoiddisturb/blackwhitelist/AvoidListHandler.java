package com.torbelor.zwy.menu.more.avoiddisturb.blackwhitelist;

import android.os.Handler;
import android.os.Message;

class AvoidListHandler extends Handler {

	final AvoidListActivity activity;

	AvoidListHandler(AvoidListActivity avoidListActivity) {
		activity = avoidListActivity;
	}

	/**
	 * Message 0 redraws both lists; other codes are ignored.
	 */
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			activity.refreshLists();
			break;
		}
	}
}
