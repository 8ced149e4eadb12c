/*
 * Drives the detail screen's play icon from playback messages. Message 2 marks playback as
 * started, while 1 and 3 both stop it, passing different arguments to stopPlayback.
 */
package com.torbelor.zwy.information.news;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ProgressDialogHelper;

class NewsDetailHandler extends Handler {
	final NewsDetailActivityLatest activity;

	NewsDetailHandler(NewsDetailActivityLatest detailActivityLatest) {
		this.activity = detailActivityLatest;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.stopPlayback(false);
			break;

		case 2:
			ProgressDialogHelper.getInstance().dismissDialog();
			activity.playIcon
					.setBackgroundResource(R.drawable.anim_play_news_progress);
			// The background has to be read after setBackgroundResource to get the animation just
			// set. It is stored on the activity together with the playing flag.
			activity.animation = (AnimationDrawable) activity.playIcon
					.getBackground();
			activity.animation.start();
			activity.playing = true;
			break;

		case 3:
			activity.stopPlayback(true);
			break;
		}
	}
}
