/*
 * Click handler for the send_button nav button: it switches MainActivity_contact to tab 0 and then
 * sends an implicit broadcast with the action showKeybord and no extras.
 */
package com.torbelor.zwy.module.zwy_address_book;

import android.content.Intent;
import android.view.View;

/**
 * 类<code>SendButtonClickListener</code>发送按钮点击监听器
 * 
 * 
 */
class SendButtonClickListener implements View.OnClickListener {
	// 宿活动对象
	final MainActivity_contact activity;

	SendButtonClickListener(MainActivity_contact a) {
		this.activity = a;
	}

	/**
	 * 点击选择首页标签并广播显示键盘
	 */
	@Override
	public void onClick(View v) {
		// 首页取标签0
		activity.selectTab(0);

		Intent intent = new Intent();
		intent.setAction("showKeybord");// 设置intent的action为showKeybord
		activity.sendBroadcast(intent);// 发送广播
	}

}
