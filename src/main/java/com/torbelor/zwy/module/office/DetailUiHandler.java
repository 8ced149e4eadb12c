/*
 * Turns numbered messages from the background loading code into visibility changes, toasts and
 * adapter refreshes on the detail screen's UI thread. The codes 2 to 9 line up with the ones
 * FrequentWordLoader posts to the detail's submitHandler, and code 1 with the one
 * LoadMoreClickListener sends before loading. The lists and texts shown (optionItems, optionText)
 * are fields the loader sets before it posts. Whatever the code, needLoad is set back to true
 * afterwards, so another load may start.
 */
package com.torbelor.zwy.module.office;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * 文档处理。
 * 
 * 本类用于处理处理文档操作的消息队列，响应消息并显示提示信息，为异步加载消息通信的处理器。
 * 
 */
class DetailUiHandler extends Handler {
	final WorkInterrogateDetail detail;

	DetailUiHandler(WorkInterrogateDetail detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 根据不同的消息类型处理消息
		switch (msg.what) {
		// Codes 1 and 2 have the same effect: the empty view is hidden and the footer text is
		// shown.
		case 1:
			// 隐藏数据为空提示
			detail.noDataView.setVisibility(View.GONE);
			detail.footerText.setVisibility(View.VISIBLE);
			break;
		case 2:
			// 隐藏数据为空提示
			detail.noDataView.setVisibility(View.GONE);
			detail.footerText.setVisibility(View.VISIBLE);
			break;
		case 3:
			// 隐藏数据为空提示
			detail.noDataView.setVisibility(View.GONE);
			// The server-error toast is shown for about 250 ms, the same duration every toast in
			// this handler uses.
			ToastUtils.showToast(detail,
					detail.getString(R.string.server_error),
					250);
			break;
		case 4:
			// 隐藏数据为空提示
			detail.noDataView.setVisibility(View.GONE);
			// Code 4 is posted when the total row count is above 10, so the footer that loads more
			// pages is shown.
			detail.showFooterCtrl(detail.footerView);
			break;
		case 5:
			// 隐藏数据为空提示
			detail.noDataView.setVisibility(View.GONE);
			// 加载数据
			detail.optionAdapter.setWords(detail.optionItems);
			// Must run after setWords so the list view redraws with the newly loaded or appended
			// words.
			detail.optionAdapter.notifyDataSetChanged();
			break;			
		case 6:
			detail.hideFooterCtrl(detail.footerView);
			// 显示数据为空提示
			detail.noDataView.setVisibility(View.VISIBLE);
			break;
		case 7:
			// number equals to default load items
			detail.hideFooterCtrl(detail.footerView);
			// Code 7 comes when the current page already covers the total, e.g. page 3 with 25
			// rows in all (30 >= 25), so no further page can be requested.
			break;
		case 8:
			detail.hideFooterCtrl(detail.footerView);
			ToastUtils.showToast(detail, detail.optionText,
					250);
			break;
		case 9:
			// msg.obj must carry the Exception that the loader caught; CrashHandler turns it into
			// a readable message.
			ToastUtils.showToast(detail, CrashHandler.getErrorMessage(detail,
					(Exception) msg.obj), 250);
			break;
		}
		// Runs after every code, including unknown ones, so a load ending in any outcome allows
		// the next one.
		detail.needLoad = true;
	}
}
