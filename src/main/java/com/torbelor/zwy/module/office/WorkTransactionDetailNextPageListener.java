/*
 * Click handler for the next-page footer of WorkTransactionDetail's option list.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

class WorkTransactionDetailNextPageListener implements View.OnClickListener {
	final WorkTransactionDetail detail;

	WorkTransactionDetailNextPageListener(final WorkTransactionDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		// Message 1 switches the footer to its progress bar before the page check.
		detail.loadHandler.sendEmptyMessage(1);
		// 一页显示10条数据
		if (detail.pageIndex * 10 < detail.totalCount) {
			// Example: pageIndex 2 and totalCount 25 give 20 < 25, so page 3 loads and the list
			// scrolls to its last adapter item. Otherwise the footer is hidden.
			detail.pageIndex++;
			detail.loadOptions();
			detail.optionListView.setSelection(detail.optionAdapter.getCount());
		} else {
			detail.hideFooterCtrl(detail.footerView);
		}
	}
}
