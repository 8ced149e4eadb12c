/*
 * On message 0 from the loading thread, gives the loaded conversations to the adapter, shows the
 * list and hides the loading layout; other message codes are ignored.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RecentlyMessageHandler extends Handler {

	final RecentlyMessageActivity activity;

	RecentlyMessageHandler(RecentlyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.conversationAdapter.setData(activity.conversations);
			activity.conversationList.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.INVISIBLE);
			activity.loaded = false;
		}
	}

}
