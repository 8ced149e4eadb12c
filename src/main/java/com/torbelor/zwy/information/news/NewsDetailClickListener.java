/*
 * Handles the news detail screen's buttons: back, praise toggle, share, comments, next item and
 * play.
 */
package com.torbelor.zwy.information.news;

import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.AppUtils;

class NewsDetailClickListener implements View.OnClickListener {
	final NewsDetailActivityLatest activity;

	NewsDetailClickListener(NewsDetailActivityLatest newsDetailActivityLatest) {
		this.activity = newsDetailActivityLatest;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.news_detail_back:
			activity.finish();
			break;

		case R.id.news_detail_zan:
			activity.toggleZan();
			break;

		case R.id.news_detail_forward:
			// Share, comment and next each call stopPlayback(true) first while playing is set. The
			// play button leaves that choice to togglePlay.
			if (activity.playing)
				activity.stopPlayback(true);
			// The text shared is whatever news.getAvatar() returns.
			AppUtils.shareText(activity, activity.news.getAvatar());
			break;

		case R.id.news_detail_comment:
			if (activity.playing)
				activity.stopPlayback(true);
			activity.openComment();
			break;

		case R.id.news_detail_next:
			if (activity.playing)
				activity.stopPlayback(true);
			activity.showNextNews();
			break;

		case R.id.news_content_play_iv:
			activity.togglePlay();
			break;
		}
	}
}
