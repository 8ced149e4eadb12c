/*
 * Builds the department list's context menu from the menu_contacts resource under a title string;
 * the chosen item is handled by the activity's onContextItemSelected, which acts on the position
 * stored by the click listeners.
 */
package com.torbelor.zwy.module.addressbook;

import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;

import com.torbelor.android.R;

class DepartContextMenuListener implements View.OnCreateContextMenuListener
{
	final AddressBookDepartActivity	activity;

	DepartContextMenuListener(final AddressBookDepartActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		
		menu.setHeaderTitle(activity.getString(R.string.menu_contacts_title));
		MenuInflater menuinflater = activity.getMenuInflater();	
		menuinflater.inflate(R.menu.menu_contacts, menu);
		
	}

}
