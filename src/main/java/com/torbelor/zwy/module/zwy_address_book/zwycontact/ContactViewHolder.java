/*
 * Caches the three text views of a zwycontact_item row, so ContactListAdapter can rebind a reused
 * row without looking them up again.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import android.widget.TextView;

class ContactViewHolder {

    TextView groupText;
    TextView mobileText;
    final ContactListAdapter adapter;
    TextView nameText;

    ContactViewHolder(ContactListAdapter contactlistadapter) {
        adapter = contactlistadapter;
    }
}
