/*
 * Deletes a contact's intercepted records on a long press, without asking first. The row is
 * removed from the adapter's live list and the list is redrawn, then the database records for that
 * number are deleted.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.sms;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.AvoidSmsSummary;

/**
 * 列表长按监听器
 * 
 */
class SummaryLongClickListener implements AdapterView.OnItemLongClickListener {

	/** 拦截记录 */
	final SmsAvoidActivity activity;

	/**
	 * 构造
	 */
	SummaryLongClickListener(SmsAvoidActivity activity) {
		this.activity = activity;
	}

	/** 长按删除会话 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		AvoidSmsSummary summary = activity.adapter.getSummary(position);
		// The number is read before the row is removed, because the summary is fetched by
		// position.
		String phone = summary.getPhone();
		activity.adapter.getItems().remove(position);
		activity.adapter.notifyDataSetChanged();

		activity.avoidStore.deleteAvoidRecord(phone);
		// Returning true consumes the long press, so no item click follows and the detail screen
		// does not open.
		return true;
	}

}
