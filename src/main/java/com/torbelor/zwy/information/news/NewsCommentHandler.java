/*
 * Shows the outcome of comment loads and posts on the UI thread. Message what 0 carries a fresh
 * comment list, 1 is a failed load, 2 is a successful post and 3 is a failed post.
 */
package com.torbelor.zwy.information.news;

import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.List;

class NewsCommentHandler extends Handler {
	final NewsCommentListActivity activity;

	NewsCommentHandler(NewsCommentListActivity newsCommentListActivity) {
		this.activity = newsCommentListActivity;
	}

	public void handleMessage(Message msg) {
		// Every message ends the progress dialog, whichever branch follows.
		ProgressDialogHelper.getInstance().dismissDialog();
		switch (msg.what) {
		case 0:
			ToastUtils.showToast(activity.activity, "刷新评论成功!");
			activity.commentAdapter.setComments((List) msg.obj);
			activity.commentAdapter.notifyDataSetChanged();
			activity.titleView.setText(String.format("评论(%s)",
					Integer.valueOf(activity.commentAdapter.getCount())));
			break;

		case 1:
			ToastUtils.showToast(activity.activity, "刷新评论失败!");
			break;

		case 2:
			ToastUtils.showToast(activity.activity, "发表评论成功!");
			// After a successful post the comments are loaded again, so both the list and the
			// count in the title come from the server.
			activity.loadComments(false);
			activity.inputEdit.setText("");
			break;

		case 3:
			ToastUtils.showToast(activity.activity, "发表评论失败!");
			break;
		}
	}
}
