/*
 * Applies numbered load-progress messages to the finished-document list screen. It switches the
 * footer between its text and its progress bar, hides the loading layout and empty image, shows
 * toasts and logs each step through ContextLogger. Code 10 comes from EndListLoader once the read
 * ids are ready. After any message, firstLoad is set to true.
 */
package com.torbelor.zwy.module.office;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * 文档处理。
 * 
 * 本类用于处理处理文档操作的消息队列，响应消息并显示提示信息，为异步加载消息通信的处理器。
 * 
 */
class EndHandler extends Handler {
	final WorkInterrogateEndActivity activity;

	EndHandler(WorkInterrogateEndActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 根据不同的消息类型处理消息
		switch (msg.what) {
		// Code 1 is sent by EndLoadMoreClickListener before loading: the footer text gives way to
		// the progress bar, and the page number being loaded is logged.
		case 1:
			// 隐藏数据为空提示
			activity.hideView(activity.emptyImage);
			// 当前加载数据页显示加载中...
			activity.findViewById(R.id.txt_lstv_footter).setVisibility(View.GONE);
			activity.findViewById(R.id.prgb_lstv_footter)
					.setVisibility(View.VISIBLE);
			ContextLogger
					.logError(activity, (activity.pageIndex) + "页加载数据开始", null);
			break;
		// Code 2 reverses code 1: the footer text returns and the progress bar hides.
		case 2:
			// 隐藏数据为空提示
			activity.hideView(activity.emptyImage);
			// 加载完成显示加载更多
			activity.findViewById(R.id.txt_lstv_footter).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.prgb_lstv_footter)
					.setVisibility(View.GONE);
			ContextLogger
					.logError(activity, (activity.pageIndex) + "页加载数据完成", null);
			break;
		case 3:
			// 隐藏数据为空提示
			activity.hideView(activity.emptyImage);
			activity.loadingLayout.setVisibility(View.GONE);
			ToastUtils.showToast(activity,
					activity.getString(R.string.server_error),
					250);
			ContextLogger.logError(activity, "服务器出了异常", null);
			break;
		// Code 4 shows the load-more footer because the total exceeds one page.
		case 4:
			// 隐藏数据为空提示
			activity.hideView(activity.emptyImage);
			activity.loadingLayout.setVisibility(View.GONE);
			activity.showFooterCtrl(activity.footerView);
			ContextLogger.logError(activity, "大于20条数据", null);
			break;
		case 5:
			// 隐藏数据为空提示
			activity.hideView(activity.emptyImage);
			// 加载数据
			activity.listAdapter.setDocs(activity.items);
			activity.listAdapter.notifyDataSetChanged();
			activity.loadingLayout.setVisibility(View.GONE);
			ContextLogger.logError(activity, "更新数据", null);
			break;
		// Code 6 means no rows: the empty image is shown and the footer and loading layout are
		// hidden.
		case 6:
			activity.showView(activity.emptyImage);
			activity.hideFooterCtrl(activity.footerView);
			// 隐藏加载框
			activity.loadingLayout.setVisibility(View.GONE);
			ContextLogger.logError(activity, "没有数据", null);
			break;
		case 7:
			// number equals to default load items
			activity.hideFooterCtrl(activity.footerView);
			break;
		case 8:
			activity.hideFooterCtrl(activity.footerView);
			activity.loadingLayout.setVisibility(View.GONE);
			ToastUtils.showToast(activity, activity.errorMsg,
					250);
			ContextLogger.logError(activity, "服务器传输数据出错", null);
			break;
		case 9:
			activity.loadingLayout.setVisibility(View.GONE);
			ToastUtils.showToast(activity, CrashHandler.getErrorMessage(activity,
					(Exception) msg.obj), 250);
			ContextLogger.logError(activity, "服务器出了异常", null);
			break;
		// Code 10 only redraws the list, so read marks set by EndListLoader appear without
		// reloading documents.
		case 10:
			activity.listAdapter.notifyDataSetChanged();
			break;
		}
		// Set after every code, including codes this switch does not handle.
		activity.firstLoad = true;
	}
}
