/*
 * Pull-to-refresh hook for the handling list. Each refresh starts a new RefreshTask, and its three
 * null Void arguments are ignored.
 */
package com.torbelor.zwy.module.mailbox;

import com.torbelor.zwy.view.ActionCallback;

class RefreshListener implements ActionCallback {
	final MaiboxTransactionActivity activity;

	RefreshListener(MaiboxTransactionActivity maiboxTransactionActivity) {
		this.activity = maiboxTransactionActivity;
	}

	@Override
	public void onRefresh() {
		new RefreshTask(this).execute(new Void[] { null, null, null });
	}
}
