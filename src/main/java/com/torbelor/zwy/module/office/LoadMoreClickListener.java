/*
 * Requests the next page of frequent words when the popup list's footer is clicked, or hides the
 * footer once all words are shown.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

/**
 * 点击加载更多数据监听
 * 
 */
class LoadMoreClickListener implements View.OnClickListener {

	final WorkInterrogateDetail detail;
	
	LoadMoreClickListener(WorkInterrogateDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		// Code 1 hides the empty view and shows the footer text before the page check runs.
		detail.submitHandler.sendEmptyMessage(1);
		//pageIndex * 10 是当前已经显示的数据总数
		if (detail.pageIndex * 10 < detail.totalCount) {
			detail.pageIndex++;
			detail.loadOptions();
			//当页码改变时，listView自动刷新数据,可以通过adapter获取ListView,但是必须控制好时序
			detail.optionListView.setSelection(detail.optionAdapter.getCount());
		} else {
			// Reached when pageIndex * 10 already covers totalCount, e.g. page 2 with 18 words.
			detail.hideFooterCtrl(detail.footerView);
		}
	}
}
