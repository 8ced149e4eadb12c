package com.torbelor.zwy.module.addressbook;

import android.view.View;

/**
 *
 * 分页加载监听对象
 */
class PagingLoadListener implements OnLoadMoreListener {

	final AddressBookEmployeeActivity activity;

	PagingLoadListener(AddressBookEmployeeActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see com.torbelor.zwy.module.addressbook.OnLoadMoreListener#onLoadMore(android.view.View)
	 */
	@Override
	public void onLoadMore(View view) {
		// page is raised before loadEmployees so the request asks for the next page. On the last page
		// the footer is hidden instead.
		if (activity.page < activity.totalPages) {
			activity.page += 1;
			activity.loadEmployees(activity.keyword);
		} else {
			activity.listView.hideFooter();
		}
	}

}
