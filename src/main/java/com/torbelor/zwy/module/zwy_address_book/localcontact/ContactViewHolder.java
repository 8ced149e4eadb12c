/*
 * Holds one row's name and mobile text views so that a recycled row can skip its findViewById
 * lookups.
 */
package com.torbelor.zwy.module.zwy_address_book.localcontact;

import android.widget.TextView;

class ContactViewHolder {
	TextView nameView;
	TextView mobileView;
	final ContactListAdapter adapter;

	ContactViewHolder(ContactListAdapter adapter) {
		this.adapter = adapter;
	}

}
