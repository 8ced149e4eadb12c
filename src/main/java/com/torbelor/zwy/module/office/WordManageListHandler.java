/*
 * Main-thread handler that turns the numbered messages from WordManageListFrequentWordLoader into
 * UI changes on WordManageListAC. It switches the footer between progress and text and controls
 * the loading layout, the no-data text and the paging footer. It also refreshes the adapter and
 * shows toasts. After every message, known or not, it sets canLoad back to true.
 */
package com.torbelor.zwy.module.office;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.ToastUtils;

class WordManageListHandler extends Handler {
	final WordManageListAC activity;

	WordManageListHandler(final WordManageListAC activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 1: a page is loading, so the footer shows its progress bar instead of its text.
		case 1:
			activity.hideView(activity.noDataText);

			activity.findViewById(R.id.txt_lstv_footter).setVisibility(
					View.GONE);
			activity.findViewById(R.id.prgb_lstv_footter).setVisibility(
					View.VISIBLE);

			break;

		case 2:
			activity.hideView(activity.noDataText);

			activity.findViewById(R.id.txt_lstv_footter).setVisibility(
					View.VISIBLE);
			activity.findViewById(R.id.prgb_lstv_footter).setVisibility(
					View.GONE);

			break;

		// 3: no server reply; the loading layout goes away and a generic server-error toast
		// appears.
		case 3:
			activity.hideView(activity.noDataText);

			activity.loadingLayout.setVisibility(View.GONE);

			// 提示服务器传输数据出错
			ToastUtils.showToast(activity,
					activity.getString(R.string.server_error), 250);

			break;

		// 4: more rows than one page, so the paging footer is shown.
		case 4:
			activity.hideView(activity.noDataText);

			activity.loadingLayout.setVisibility(View.GONE);
			activity.showFooterCtrl(activity.footerView);

			break;

		// 5: the activity's current wordList is given to the adapter and the list is redrawn.
		case 5:
			activity.hideView(activity.noDataText);
			activity.adapter.setWords(activity.wordList);
			activity.adapter.notifyDataSetChanged();

			activity.loadingLayout.setVisibility(View.GONE);

			break;

		// 6: zero rows, so the footer is hidden and the no-data text is shown.
		case 6:
			activity.hideFooterCtrl(activity.footerView);

			activity.loadingLayout.setVisibility(View.GONE);
			activity.showView(activity.noDataText);

			break;

		case 7:
			activity.hideFooterCtrl(activity.footerView);
			break;

		// 8: a server-reported error, shown using the text the loader stored in searchText.
		case 8:
			activity.hideFooterCtrl(activity.footerView);

			activity.loadingLayout.setVisibility(View.GONE);

			// 提示服务器传输数据出错
			ToastUtils.showToast(activity, activity.searchText, 250);

			break;

		case 9:
			activity.loadingLayout.setVisibility(View.GONE);

			// msg.obj carries the loader's exception, which CrashHandler turns into user-facing
			// text.
			Exception ex = (Exception) msg.obj;
			String errorMessage = CrashHandler.getErrorMessage(
					activity, ex);
			ToastUtils.showToast(activity, errorMessage,
					250);

			break;
		}
		// This runs for every message, so loading is re-enabled even after errors or unknown
		// codes.
		activity.canLoad = true;
	}
}
