package com.torbelor.zwy.dialogue.msg.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConversationChangeReceiver extends BroadcastReceiver {
	final RecentlyMessageActivity activity;

	ConversationChangeReceiver(RecentlyMessageActivity activity) {
		this.activity = activity;
	}

	/**
	 * Every broadcast this receiver gets calls loadConversations, whatever the intent holds.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadConversations();
	}
}
