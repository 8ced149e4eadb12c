/*
 * Click handler for the handling list's load-more footer. It either requests the next page or
 * hides the footer once every row counted in totalCount has been requested.
 */
package com.torbelor.zwy.module.mailbox;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
	
	final MaiboxTransactionActivity activity;
	
	FooterClickListener(MaiboxTransactionActivity mailboxTransactionActivity) {
		activity = mailboxTransactionActivity;
	}

	@Override
	public void onClick(View v) {

		this.activity.handler.sendEmptyMessage(1);
		// Pages hold ten rows. With pageIndex 2 and totalCount 25, 20 < 25, so page 3 is fetched.
		// At pageIndex 3, 30 < 25 fails and the footer is hidden.
		if (this.activity.pageIndex * 10 < this.activity.totalCount) {
			this.activity.pageIndex++;
			this.activity.fetchPage();
			// 使其定位到追加数据的第一行
			this.activity.listView.setSelection(this.activity.adapter.getCount());
		} else {// 如果数据已经全部加载完了，则隐藏尾部加载提示
			this.activity.hideFooterCtrl(this.activity.footerView);
		}
	}
}
