/*
 * Records the long-pressed row position and returns false, so the list goes on to its default
 * long-press handling, which opens the registered context menu.
 */
package com.torbelor.zwy.module.addressbook;

import android.view.View;
import android.widget.AdapterView;

class DepartItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final AddressBookDepartActivity	activity;

	DepartItemLongClickListener(final AddressBookDepartActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView listView, View view,
			int position, long id) {
		activity.position = position;
		return false;
	}
	
}
