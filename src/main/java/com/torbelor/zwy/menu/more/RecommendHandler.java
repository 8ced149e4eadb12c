/*
 * Handler for AppRecommend: message 0 dismisses the shared progress dialog, message 1 shows it
 * with a loading text, and other codes are ignored.
 */
package com.torbelor.zwy.menu.more;

import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.utils.ProgressDialogHelper;

/**
 * RecommendHandler类 描述: 处理消息
 */
class RecommendHandler extends Handler {
	final AppRecommend activity;

	RecommendHandler(AppRecommend activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ProgressDialogHelper.getInstance().dismissDialog();
			break;
		case 1:
			ProgressDialogHelper.getInstance().showProgressDialog(activity,
					"正在加载...", false);
			break;
		}

	}
}
