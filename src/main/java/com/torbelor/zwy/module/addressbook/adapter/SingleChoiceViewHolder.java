/*
 * Caches one single-choice row's radio button, name and phone views, stored as the row's tag.
 */
package com.torbelor.zwy.module.addressbook.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

class SingleChoiceViewHolder {
	RadioButton radioButton;
	final SingleChoiceContactAdapter adapter;
	TextView nameView;
	TextView telView;

	SingleChoiceViewHolder(SingleChoiceContactAdapter adapter) {
		this.adapter = adapter;
	}
}
