/*
 * Created when the home activity is built, so it runs on that activity's main thread. It applies
 * results from background tasks to the views, reading the data those tasks stored in the
 * activity's package fields.
 */
package com.torbelor.zwy.module.mian;

import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.view.NiceDialog;

/**
 * 首页的消息处理。0、1、2是待办数请求的结果码（0成功，1失败，2用户已不在该单位，提示后退出登录），
 * 10活动图片，20热点资讯，30笑话
 */
class MainActivityHandler extends Handler {
	final MainActivitySubmit activity;

	MainActivityHandler(MainActivitySubmit activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.docSumView.setText(activity.getString(R.string.main_sum_doc) + activity.sum.getDocSum());
			activity.mailSumView.setText(activity.getString(R.string.main_sum_mail) + activity.sum.getMailSum());
			break;
		case 1:
			// A toast appears only when the server sent an error text; a null message is ignored
			// without any notice.
			if (activity.sum.getErrormsg() != null) {
				ToastUtils.showToast(activity, activity.sum.getErrormsg());
			}
			break;
		case 2:
			NiceDialog dialog = new NiceDialog(activity, activity.getString(R.string.main_user_invalid), 0);
			dialog.show();
			// The listener is attached after show() and runs when the user dismisses the notice.
			dialog.setOnDismissListener(new LogoutOnDismissListener(this));
			break;
		case 10:
			activity.refreshAds(activity.context, activity.adScroll, activity.adLinearLayout, activity.adInfos, false);
			// setAutoChange comes after refreshAds because the auto-scroll task captures the child
			// count at the moment it is scheduled. Each call also cancels the previous timer, so
			// repeated messages do not stack timers.
			activity.adScroll.setAutoChange(5000L);
			break;
		case 20:
		// Hot news and jokes share one path. loadBanner takes the first item of whichever lists
		// are filled, so either result rebuilds the banner with both sources.
		case 30:
			activity.loadBanner();
			activity.refreshAds(activity.context, activity.newsScroll, activity.newsLinearLayout, activity.newsAds, true);
			activity.newsScroll.setAutoChange(5000L);
			break;
		}
	}
}
