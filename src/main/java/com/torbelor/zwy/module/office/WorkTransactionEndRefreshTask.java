/*
 * Refresh cycle for WorkTransactionEndActivity. onPreExecute resets to page 1 and calls loadData
 * on the UI thread. The background step only waits about two seconds, then onPostExecute redraws
 * the list and ends the refresh indicator.
 */
package com.torbelor.zwy.module.office;

import android.os.AsyncTask;

class WorkTransactionEndRefreshTask extends AsyncTask<Void, Void, Void> {
	final WorkTransactionEndRefreshCallback refreshCallback;

	WorkTransactionEndRefreshTask(
			final WorkTransactionEndRefreshCallback refreshCallback) {
		this.refreshCallback = refreshCallback;
	}

	@Override
	protected void onPreExecute() {
		// 1 = 最新
		refreshCallback.activity.pageIndex = 1;
		// Because pageIndex is 1, the loader replaces items instead of appending to them.
		refreshCallback.activity.loadData();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return refreshInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		refreshFinished(result);
	}

	protected Void refreshInBackground(Void... params) {
		try {

			// The sleep does no work; it only delays onPostExecute by about two seconds.
			Thread.sleep(2000);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	protected void refreshFinished(Void result) {
		refreshCallback.activity.listAdapter.notifyDataSetChanged();
		// The adapter is redrawn first, then the list view is told that the refresh has completed.
		refreshCallback.activity.listView.onRefreshComplete();
	}
}
