/*
 * Holds the four text views of one inflated row so getView looks them up only once per row.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.blackwhitelist;

import android.widget.TextView;

class ViewHolder {
	final ContactAdapter adapter;
	TextView nameView;
	TextView phoneView;
	TextView dateView;
	TextView timeView;

	ViewHolder(ContactAdapter contactAdapter) {
		adapter = contactAdapter;
	}
}
