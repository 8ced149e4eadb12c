/*
 * Receives broadcasts for the main screen. The news-update action reloads the banner, refreshes
 * the news ads and sets the news scroll to change pages automatically every 5000 ms. The
 * message-count action calls updateHints, and any other action is ignored.
 */
package com.torbelor.zwy.module.mian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainUpdateReceiver extends BroadcastReceiver {
	final MainActivitySubmit activity;

	MainUpdateReceiver(MainActivitySubmit activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.torbelor.anroid.mainactivitysubmit.UPDATE_MAIN_NEWS")) {
			activity.loadBanner();

			activity.refreshAds(activity.context, activity.newsScroll, activity.newsLinearLayout, activity.newsAds, true);
			activity.newsScroll.setAutoChange(5000L);
		} else if (action.equals("com.torbelor.zwy.main.msgcount.refresh")) {
			activity.updateHints();
		}
	}
}
