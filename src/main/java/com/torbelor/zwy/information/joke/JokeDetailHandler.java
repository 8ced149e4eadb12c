/*
 * Turns message codes posted to JokeDetailActivity's handler into UI updates on that activity.
 * Codes 2 to 5 come from CommentListLoader, 6 and 7 from SaveImageDismissListener, and 100 to 102
 * from PraiseTask. They cover the comment list, comment send results, image-save toasts and praise
 * count changes. The activity's commenting flag keeps the shared progress dialog open while a
 * comment is being sent; codes 2 to 5 clear that flag.
 */
package com.torbelor.zwy.information.joke;

import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.information.adapter.NewsCommentAdapter;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlPullParserCommonUtils;

class JokeDetailHandler extends Handler {

	final JokeDetailActivity activity;

	JokeDetailHandler(JokeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// While commenting is true, the dialog stays up for every message; otherwise each message
		// closes it before the switch runs.
		if (!activity.commenting) {
			ProgressDialogHelper.getInstance().dismissDialog();
		}
		switch (msg.what) {
		case 0:
			// 评论获取失败
			ToastUtils.showToast(activity, "加载评论列表失败");
			break;
		case 1:
			// 评论获取成功
			int commentCount = activity.comments.size();
			activity.commentCountView.setText(String.valueOf(commentCount));
			// With zero comments only the count text changes; the adapter, the joke's stored count
			// and the broadcast are left as they were.
			if(commentCount != 0){
				NewsCommentAdapter adapter = new NewsCommentAdapter(activity,
						activity.comments);
				activity.commentListView.setAdapter(adapter);
				activity.joke.setCommentCount(commentCount);
				activity.broadcastCommentCount();
			}
			break;
		case 2:
			// 评论成功
			activity.commentInput.setText("");
			activity.commenting = false;
			// Success does not append locally; refreshComments reloads the list, which later
			// arrives here as code 1.
			activity.refreshComments();
			break;
		case 3:
			activity.commenting = false;
			ProgressDialogHelper.getInstance().dismissDialog();
			// sErrMsg is the static message set by the last XML parse in the sending task.
			ToastUtils.showToast(activity, XmlPullParserCommonUtils.sErrMsg);
			break;
		case 4:
			activity.commenting = false;
			ProgressDialogHelper.getInstance().dismissDialog();
			ToastUtils.showToast(activity, XmlPullParserCommonUtils.sErrMsg);
			break;
		case 5:
			// 评论失败
			activity.commenting = false;
			ProgressDialogHelper.getInstance().dismissDialog();
			ToastUtils.showToast(activity, "发送失败");
			break;
		case 6:
			// 图片已存在
			ToastUtils.showToast(activity, "图片已保存至" + activity.saveDir);
			break;
		case 7:
			// 图片另存失败
			ToastUtils.showToast(activity, "图片另存为失败");
			break;
		case 100:
			// 增加推荐数
			activity.canPraise = true;
			// The shown count is computed from getPraise before setPraise, so view and model end
			// equal, e.g. 7 becomes 8 in both.
			activity.goodCountView.setText(String.valueOf(activity.joke
					.getPraise() + 1));
			activity.joke.setPraise(activity.joke.getPraise() + 1);
			activity.joke.setPraised(true);
			activity.faceImage
					.setBackgroundResource(R.drawable.joke_z_face_pressed);
			activity.broadcastPraise("true");
			break;
		case 101:
			// 操作失败
			activity.canPraise = true;
			ToastUtils.showToast(activity, XmlPullParserCommonUtils.sErrMsg);
			break;
		case 102:
			// 取消推荐数
			activity.canPraise = true;
			activity.goodCountView.setText(String.valueOf(activity.joke
					.getPraise() - 1));
			activity.joke.setPraise(activity.joke.getPraise() - 1);
			activity.faceImage
					.setBackgroundResource(R.drawable.joke_z_face_normal);
			activity.joke.setPraised(false);
			activity.broadcastPraise("false");
			break;
		}
	}
}
