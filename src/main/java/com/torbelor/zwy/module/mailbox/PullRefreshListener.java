/*
 * On a pull-down refresh, starts RefreshTask2, whose pre-execute step reloads page one and whose
 * post step ends the refresh state.
 */
package com.torbelor.zwy.module.mailbox;

import com.torbelor.zwy.view.ActionCallback;

/**
 * <p>
 * 下拉刷新的监听
 * </P>
 */
class PullRefreshListener implements ActionCallback {
	final MailboxInterrogateActivity activity;

	PullRefreshListener(MailboxInterrogateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// 需要在UI线程中执行
		new RefreshTask2(this).execute(null, null, null);
	}
}
