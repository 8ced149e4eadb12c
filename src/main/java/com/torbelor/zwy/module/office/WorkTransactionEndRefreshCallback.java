/*
 * Pull-to-refresh callback for WorkTransactionEndActivity. Each refresh starts a new
 * WorkTransactionEndRefreshTask, because an AsyncTask instance can be executed only once.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.view.ActionCallback;

class WorkTransactionEndRefreshCallback implements ActionCallback {
	final WorkTransactionEndActivity activity;

	WorkTransactionEndRefreshCallback(
			final WorkTransactionEndActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		WorkTransactionEndRefreshTask refreshTask = new WorkTransactionEndRefreshTask(
				this);
		refreshTask.execute(null, null, null);
	}
}
