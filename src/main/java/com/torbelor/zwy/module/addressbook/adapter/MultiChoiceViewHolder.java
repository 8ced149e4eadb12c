/*
 * Holds a contact row's checkbox, name and phone views, stored as the row's tag so recycled rows
 * skip findViewById.
 */
package com.torbelor.zwy.module.addressbook.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class MultiChoiceViewHolder {
	MultiChoiceViewHolder(MultiChoiceContactAdapter adapter) {
		this.adapter = adapter;
	}

	CheckBox checkBox;
	final MultiChoiceContactAdapter adapter;
	TextView nameView;
	TextView telView;
}
