/*
 * Turns a plain tap on a department row into the context menu, storing the row position first
 * because onContextItemSelected reads it.
 */
package com.torbelor.zwy.module.addressbook;

import android.view.View;
import android.widget.AdapterView;

class DepartItemClickListener implements AdapterView.OnItemClickListener
{
	final AddressBookDepartActivity	activity;

	DepartItemClickListener(final AddressBookDepartActivity activity)
	{
		this.activity = activity;
	}

	// 加入单击效果，区别于长按事件
	@Override
	public void onItemClick(AdapterView listView, View view, int position,
			long id) {

		activity.position = position;
		activity.listView.showContextMenu();

	}

}
