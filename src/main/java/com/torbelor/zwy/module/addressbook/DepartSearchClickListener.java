/*
 * Click listener bound to the department keyword field; its onClick is empty, so tapping the field
 * triggers nothing.
 */
package com.torbelor.zwy.module.addressbook;

import android.view.View;

class DepartSearchClickListener implements View.OnClickListener
{
	final AddressBookDepartActivity activity;
	
	DepartSearchClickListener(AddressBookDepartActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}

}
