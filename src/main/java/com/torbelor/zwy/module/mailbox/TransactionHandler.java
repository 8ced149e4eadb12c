/*
 * Applies load progress and results to the handling list on the main thread. Each message code
 * maps to one set of view updates: the footer's progress bar shown or hidden, the loading layout
 * hidden, the empty image shown or hidden, the adapter refreshed, or an error toast, and most
 * codes are also logged. After any message, including unknown codes, ready is set back to true so
 * fetchPage can submit another load.
 */
package com.torbelor.zwy.module.mailbox;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.ToastUtils;

class TransactionHandler extends Handler {
	final MaiboxTransactionActivity activity;

	TransactionHandler(MaiboxTransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {

		// 数据更新中
		case 1:
			// FooterClickListener sends this code before a page load; it swaps the footer text for
			// its progress bar.
			this.activity.hideView(activity.emptyImage);

			this.activity.findViewById(R.id.txt_lstv_footter).setVisibility(View.GONE);
			this.activity.findViewById(R.id.prgb_lstv_footter).setVisibility(View.VISIBLE);

			ContextLogger.logError(activity, activity.pageIndex + "页加载数据开始", null);

			break;

		// 数据更新完成
		case 2:
			this.activity.hideView(activity.emptyImage);

			this.activity.findViewById(R.id.txt_lstv_footter).setVisibility(View.VISIBLE);
			this.activity.findViewById(R.id.prgb_lstv_footter).setVisibility(View.GONE);
			ContextLogger.logError(activity, activity.pageIndex + "页加载数据完成", null);
			break;

		// 服务器异常
		case 3:
			this.activity.hideView(activity.emptyImage);

			this.activity.loadingLayout.setVisibility(View.GONE);
			ToastUtils.showToast(activity, activity.getString(R.string.server_error));
			ContextLogger.logError(this.activity, "服务器出了异常", null);
			break;

		// 还有更多数据
		case 4:
			// Shows the load-more footer so FooterClickListener can fetch the next page.
			this.activity.hideView(activity.emptyImage);

			this.activity.loadingLayout.setVisibility(View.GONE);
			this.activity.showFooterCtrl(activity.footerView);
			ContextLogger.logError(this.activity, "大于20条数据", null);
			break;

		// 刷新数据成功
		case 5:
			// Hands the activity's current mails list to the adapter before redrawing.
			this.activity.hideView(activity.emptyImage);

			activity.adapter.setMails(activity.mails);
			activity.adapter.notifyDataSetChanged();
			this.activity.loadingLayout.setVisibility(View.GONE);
			ContextLogger.logError(this.activity, "更新数据", null);
			break;
		// 没有数据
		case 6:
			// 没有数据则显示无内容的提示图片
			this.activity.showView(activity.emptyImage);
			this.activity.hideFooterCtrl(activity.footerView);
			this.activity.loadingLayout.setVisibility(View.GONE);
			ContextLogger.logError(this.activity, "没有数据", null);
			break;
		// 没有更多数据
		case 7:
			this.activity.hideFooterCtrl(activity.footerView);
			break;
		// 服务器传输数据出错
		case 8:
			this.activity.hideFooterCtrl(activity.footerView);
			this.activity.loadingLayout.setVisibility(View.GONE);
			// Shows whatever text the activity's label field holds at this moment.
			ToastUtils.showToast(activity, activity.label);
			ContextLogger.logError(this.activity, "服务器传输数据出错", null);
			break;
		// 服务器异常
		case 9:
			this.activity.loadingLayout.setVisibility(View.GONE);
			// msg.obj must be an Exception for this cast to succeed.
			ToastUtils.showToast(activity, CrashHandler.getErrorMessage(activity, (Exception) msg.obj));
			ContextLogger.logError(this.activity, "服务器出了异常", null);
			break;
		// get数据库的返回结果
		case 10:
			// LoadDataTask sends this code once the read ids are loaded, so rows redraw with their
			// read state.
			activity.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

		// 当前请求处理完毕
		this.activity.ready = true;
	}
}
