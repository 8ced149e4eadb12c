/*
 * Turns a tap on a CusListView load-more control into an onLoadMore call on the list's page
 * listener, posted 100 ms later through DelayedClickRunnable.
 */
package com.torbelor.zwy.module.addressbook;

import android.view.View;

/**
 * @Description：加载更多按钮点击事件监听器
 * 
 */
class DelayedClickListener implements View.OnClickListener {

	final CusListView listView;

	DelayedClickListener(CusListView listView) {
		this.listView = listView;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View view) {
		// A visible progress bar marks a load in progress, so taps are ignored until it hides.
		if (listView.pageListener != null
				&& listView.progressBar.getVisibility() != View.VISIBLE) {
			// 如果没有在加载则处理click事件
			listView.showLoading();
			// 模拟事件延迟执行
			listView.handler.postDelayed(new DelayedClickRunnable(this, view),
					100);

		}
	}

}
