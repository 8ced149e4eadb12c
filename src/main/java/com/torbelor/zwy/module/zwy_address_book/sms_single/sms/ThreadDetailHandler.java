/*
 * Runs on the main thread after a load or a reply: it merges pending replies into the list,
 * redraws, scrolls to the last message, sets loaded and hides the progress bar.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ThreadDetailHandler extends Handler {
	final ThreadDetailListActivity activity;

	ThreadDetailHandler(ThreadDetailListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			activity.smsList.addAll(activity.pendingSmsList);
			activity.adapter.setItems(activity.smsList);
			// Cleared after merging, so each queued reply is added only once.
			activity.pendingSmsList.clear();
			activity.smsListView.setSelection(activity.smsList.size() - 1);
			activity.loaded = true;
			activity.progressBar.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
