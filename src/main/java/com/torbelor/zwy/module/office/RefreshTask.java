/*
 * Handles a pull-to-refresh on the pending document list. It sets the page to 1 and reloads on the
 * UI thread, sleeps about two seconds in the background, then redraws the adapter and closes the
 * refresh header.
 */
package com.torbelor.zwy.module.office;

import android.os.AsyncTask;

/**
 * 刷新异步任务。
 * 
 * 本任务为 android 自带的异步方案，后台执行过程中不需要阻塞界面。执行完成后会更新列表。
 * 
 */
class RefreshTask extends AsyncTask<Void, Void, Void> {

	final InterrogateRefreshListener holder;

	RefreshTask(InterrogateRefreshListener holder) {
		this.holder = holder;
	}

	@Override
	protected void onPreExecute() {
		// With page 1 the loader replaces interrogateList instead of appending to it.
		holder.interrogateActivity.page = 1;
		holder.interrogateActivity.loadData();
	}

	/**
	 * 后台改变执行方法。
	 */
	@Override
	protected Void doInBackground(Void... params) {
		try {
			// The sleep only sets how long the header stays visible; the load runs on its own.
			Thread.sleep(2000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 执行完成方法。
	 */
	@Override
	protected void onPostExecute(Void result) {
		// Call onRefreshComplete when the list has been refreshed.
		holder.interrogateActivity.adapter.notifyDataSetChanged();
		// The pull-to-refresh view must be told the refresh is done, or its header stays showing.
		holder.interrogateActivity.interrogateListView.onRefreshComplete();
	}
}
