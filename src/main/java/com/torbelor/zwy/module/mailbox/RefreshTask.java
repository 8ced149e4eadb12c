/*
 * Drives one pull-to-refresh cycle. On the main thread it resets to page 1 and requests a load. It
 * then waits two seconds in the background, and finally redraws the list and closes the refresh
 * header.
 */
package com.torbelor.zwy.module.mailbox;

import android.os.AsyncTask;

class RefreshTask extends AsyncTask<Void, Void, Void> {
	final RefreshListener listener;
	
	RefreshTask(RefreshListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		this.listener.activity.pageIndex = 1;
		// If a load is still pending, so ready is false, this call does nothing, yet the header
		// still closes after the delay.
		this.listener.activity.fetchPage();
	}

	// 耗时的操作
	@Override
	protected Void doInBackground(Void... params) {
		try {
			// A fixed delay that does not wait for the page load to finish.
			Thread.sleep(2000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onRefreshFinished(Void result) {
		 this.listener.activity.adapter.notifyDataSetChanged();
		this.listener.activity.listView.onRefreshComplete();
	}

	// 在doInBackground方法执行以后，系统会自动回调这个方法
	@Override
	protected void onPostExecute(Void result) {
		onRefreshFinished(result);
	}
}
