/*
 * Loads the next department page while page is below pageCount, and otherwise hides the footer;
 * example: at page 2 of 3 it loads page 3, and the next call hides it.
 */
package com.torbelor.zwy.module.addressbook;

import android.view.View;

class DepartPageListener implements OnLoadMoreListener{
	final AddressBookDepartActivity activity;
	
	DepartPageListener(AddressBookDepartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(View view) {
		if(activity.page < activity.pageCount)
		{
			activity.page++;
			activity.loadDeparts(activity.keyword);
		}else {
			activity.listView.hideFooter();
			
		}
	}
	
}
