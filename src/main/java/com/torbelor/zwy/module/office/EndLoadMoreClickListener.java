/*
 * Loads the next page of finished documents when the footer is clicked, or hides the footer when
 * every row is already shown.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

/**
 * 点击加载更多数据监听
 * 
 */
class EndLoadMoreClickListener implements View.OnClickListener {

	final WorkInterrogateEndActivity activity;
	
	EndLoadMoreClickListener(WorkInterrogateEndActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Code 1 switches the footer to its progress bar before the check, so the switch happens
		// even when no further page is loaded.
		activity.handler.sendEmptyMessage(1);
		//pageIndex * 10 是当前已经显示的数据总数
		if (activity.pageIndex * 10 < activity.totalCount) {
			activity.pageIndex++;
			activity.loadData();
			//当页码改变时，listView自动刷新数据,可以通过adapter获取ListView,但是必须控制好时序
			activity.listView.setSelection(activity.listAdapter.getCount());
		} else {
			// Example: pageIndex 2 and totalCount 20 gives 20 < 20 false, so the footer is hidden
			// instead of loading page 3.
			activity.hideFooterCtrl(activity.footerView);
		}
	}
}
