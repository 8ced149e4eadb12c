/*
 * Holds the four text views of one call-record row, kept as the row's tag so recycled rows skip
 * the view lookups.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.phone;

import android.widget.TextView;

class CallViewHolder {
	final CallListAdapter adapter;
	TextView nameView;
	TextView phoneView;
	TextView dateView;
	TextView timeView;

	CallViewHolder(CallListAdapter adapter) {
		this.adapter = adapter;
	}
}
