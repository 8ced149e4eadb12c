/*
 * Reloads the intercepted-contact list from the database and redraws it; SmsAvoidActivity posts it
 * on its main-thread handler, so the adapter changes on the UI thread.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.sms;

/**
 * 列表刷新任务
 * 
 */
class SummaryRefreshRunnable implements Runnable {

	/** 拦截记录 */
	final SmsAvoidActivity activity;

	/**
	 * 构造
	 */
	SummaryRefreshRunnable(SmsAvoidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adapter.setItems(activity.loadAvoidSmsList());
		activity.adapter.notifyDataSetChanged();
	}
}
