/*
 * Applies loader and click results to the activity's views on the handler's thread. Each code maps
 * to one UI change: 1 and 2 toggle the footer between spinner and text, 3, 8 and 9 end loading
 * with a toast, 4 and 7 show or hide the load-more footer, 5 pushes mails to the adapter, 6 shows
 * the empty image and 10 redraws.
 */
package com.torbelor.zwy.module.mailbox;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.ToastUtils;

class InterrogateMessageHandler extends Handler {
	final MailboxInterrogateActivity activity;

	InterrogateMessageHandler(MailboxInterrogateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Sent by the load-more click before the next page is fetched.
		case 1:
			activity.hideView(activity.emptyImage);
			activity.findViewById(R.id.txt_lstv_footter).setVisibility(View.GONE);
			activity.findViewById(R.id.prgb_lstv_footter).setVisibility(View.VISIBLE);
			ContextLogger.logError(activity, activity.pageIndex + "页加载数据开始", null);
			break;

		case 2:
			activity.hideView(activity.emptyImage);
			activity.findViewById(R.id.txt_lstv_footter).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.prgb_lstv_footter).setVisibility(View.GONE);
			ContextLogger.logError(activity, activity.pageIndex + "页加载数据完成", null);
			break;

		case 3:
			activity.hideView(activity.emptyImage);
			activity.loadingLayout.setVisibility(View.GONE);
			ToastUtils.showToast(activity, activity.getString(R.string.server_error));
			ContextLogger.logError(activity, "服务器出了异常", null);
			break;

		case 4:
			activity.hideView(activity.emptyImage);
			activity.loadingLayout.setVisibility(View.GONE);
			activity.showFooterCtrl(activity.footerView);
			ContextLogger.logError(activity, "大于20条数据", null);
			break;

		// The loaders send 5 right after 2, so the footer is restored before the list refreshes.
		case 5:
			activity.hideView(activity.emptyImage);

			// 更新界面
			activity.adapter.setMails(activity.mails);
			activity.adapter.notifyDataSetChanged();

			activity.loadingLayout.setVisibility(View.GONE);

			ContextLogger.logError(activity, "更新数据", null);
			break;

		case 6:
			activity.hideFooterCtrl(activity.footerView);
			activity.showView(activity.emptyImage);
			activity.loadingLayout.setVisibility(View.GONE);
			ContextLogger.logError(activity, "没有数据", null);
			break;

		case 7:
			activity.hideFooterCtrl(activity.footerView);
			break;

		// activity.label is written by the loader just before it sends this code.
		case 8:
			activity.hideFooterCtrl(activity.footerView);
			activity.loadingLayout.setVisibility(View.GONE);
			ToastUtils.showToast(activity, activity.label);
			ContextLogger.logError(activity, "服务器传输数据出错", null);
			break;

		// msg.obj must be an Exception; the loaders send the one they caught.
		case 9:
			activity.loadingLayout.setVisibility(View.GONE);
			ToastUtils.showToast(activity, CrashHandler.getErrorMessage(activity, (Exception) msg.obj));
			break;

		case 10:
			activity.adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
		// Set after every message, including unknown codes.
		activity.ready = true;
	}
}
