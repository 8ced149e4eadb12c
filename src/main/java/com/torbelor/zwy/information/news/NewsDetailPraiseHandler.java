/*
 * Turns the outcome of a praise change into a broadcast on NewsActivity.REFURBISH_ACTION. The
 * broadcast carries the news name as newsId and ispraised as the string true or false.
 */
package com.torbelor.zwy.information.news;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class NewsDetailPraiseHandler extends Handler {
	final NewsDetailActivityLatest activity;

	NewsDetailPraiseHandler(NewsDetailActivityLatest detailActivityLatest) {
		this.activity = detailActivityLatest;
	}

	public void handleMessage(Message message) {
		Intent intent = new Intent();
		intent.setAction(NewsActivity.REFURBISH_ACTION);
		intent.putExtra("newsId", activity.news.getName());
		switch (message.what) {
		case 0: // zan success
			intent.putExtra("ispraised", "true");
			activity.sendBroadcast(intent);
			break;

		case 2: // def success
			intent.putExtra("ispraised", "false");
			activity.sendBroadcast(intent);
			break;

		default:
			break;
		}
		// zanPending is set on every message, including failures, which send no broadcast.
		activity.zanPending = true;
	}
}
