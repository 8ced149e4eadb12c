/*
 * Routes taps on the comment screen. Both back controls close it, the send control posts the typed
 * comment, and the title's add image reloads the comment list.
 */
package com.torbelor.zwy.information.news;

import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.AppUtils;

class NewsCommentClickListener implements View.OnClickListener {
	final NewsCommentListActivity activity;

	NewsCommentClickListener(NewsCommentListActivity newsCommentListActivity) {
		this.activity = newsCommentListActivity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back_layout:
		case R.id.title_back_image:
			AppUtils.hideKeyboard(activity.activity);
			activity.finish();
			break;

		case R.id.news_comment_edit_send:
			activity.submitComment();
			break;

		case R.id.title_add_image:
			activity.refreshComments();
			break;
		}
	}
}
