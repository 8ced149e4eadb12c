/*
 * Caches the three TextViews of one recipient row, so getView can skip findViewById when a row is
 * recycled.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.widget.TextView;

class ContactViewHolder {
	TextView deleteImage;
	TextView nameText;
	TextView countText;
	final ContactListAdapter adapter;

	ContactViewHolder(ContactListAdapter adapter) {
		this.adapter = adapter;
	}
}
