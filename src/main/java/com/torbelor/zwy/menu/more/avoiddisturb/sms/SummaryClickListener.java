/*
 * Opens SmsAvoidDetailActivity for the tapped contact, passing its number in the "phone" extra
 * that the detail screen uses to load that contact's messages.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.sms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.AvoidSmsSummary;

/**
 * 列表单击监听器
 */
class SummaryClickListener implements AdapterView.OnItemClickListener {

	/** 拦截记录 */
	final SmsAvoidActivity activity;

	/**
	 * 构造
	 */
	SummaryClickListener(SmsAvoidActivity activity) {
		this.activity = activity;
	}

	/** 列表点击事件 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Relies on activity.adapter, which setupContent sets before setListeners attaches this
		// listener.
		AvoidSmsSummary summary = activity.adapter.getSummary(position);
		Intent intent = new Intent(activity, SmsAvoidDetailActivity.class);
		intent.putExtra("phone", summary.getPhone());
		activity.startActivity(intent);
	}
}
