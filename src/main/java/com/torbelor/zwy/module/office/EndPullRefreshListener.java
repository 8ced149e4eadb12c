/*
 * Starts a RefreshEndTask when the finished-document list is pulled down, and that task reloads
 * page 1.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.view.ActionCallback;

/**
 * 下拉刷新回调接口实现类。
 * 
 * 本类响应列表下拉操作，并开始刷新数据。完成后更新项目列表。
 * 
 */
class EndPullRefreshListener implements ActionCallback {
	
	final WorkInterrogateEndActivity activity;
	
	EndPullRefreshListener(WorkInterrogateEndActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// A new task is made for each pull, since one AsyncTask instance can be executed only
		// once.
		new RefreshEndTask(this).execute(null, null, null);
	}
}
