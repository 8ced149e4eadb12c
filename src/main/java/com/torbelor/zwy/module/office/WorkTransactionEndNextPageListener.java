/*
 * Click handler for the next-page footer of WorkTransactionEndActivity's list.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

class WorkTransactionEndNextPageListener implements View.OnClickListener {
	final WorkTransactionEndActivity activity;

	WorkTransactionEndNextPageListener(
			final WorkTransactionEndActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Message 1 shows the footer progress bar before deciding whether another page exists.
		activity.handler.sendEmptyMessage(1);

		// 一页显示10条数据
		if (activity.pageIndex * 10 < activity.totalCount) {
			// Example: pageIndex 1 with totalCount 14 gives 10 < 14, so page 2 loads and the list
			// scrolls to the end. At pageIndex 2, 20 is not below 14, so the footer is hidden.
			activity.pageIndex++;
			activity.loadData();
			activity.listView.setSelection(activity.listAdapter.getCount());
		} else {
			activity.hideFooterCtrl(activity.footerView);
		}
	}
}
