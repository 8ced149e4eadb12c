/*
 * Object bridged into HelpActivity's WebView so page JavaScript can open the SMS composer or show
 * LuckyDrawDialog results. Only the @JavascriptInterface methods can be called from the page.
 */
package com.torbelor.zwy.menu.more;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.torbelor.zwy.module.zwy_address_book.sms_single.sms.NewThreadActivity;
import com.torbelor.zwy.view.LuckyDrawDialog;

/**
 * JS通知本地方法
 */
public class WebAppInterface {

	Context mContext;
	final HelpActivity activity;

	WebAppInterface(final HelpActivity activity, Context c) {
		this.activity = activity;
		mContext = c;
	}

	/**
	 * 打开短信编写界面
	 */
	@JavascriptInterface
	public void sendMessage() {
		Intent intent = new Intent(activity, NewThreadActivity.class);
		intent.putExtra("activity", 1);
		activity.startActivity(intent);
	}

	/**
	 * 显示摇奖结果
	 * 
	 * @param code
	 */
	@JavascriptInterface
	public void showDialog(int code) {
		// The draw code is passed as text. setCanceledOnTouchOutside(false) keeps a touch outside
		// the dialog from closing it.
		LuckyDrawDialog luckyDrawDialog = new LuckyDrawDialog(activity, String
				.valueOf(code), 1, 0);
		luckyDrawDialog.show();
		luckyDrawDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 显示邀请结果
	 * 
	 * @param step
	 */
	@JavascriptInterface
	public void showInvitationDialog(int step) {
		// The invitation variant passes empty text and forwards the step number from the page.
		LuckyDrawDialog luckyDrawDialog = new LuckyDrawDialog(activity, "",
				2, step);
		luckyDrawDialog.show();
		luckyDrawDialog.setCanceledOnTouchOutside(false);
	}
}
