/*
 * Caches the two text views of one greeting row, stored as the row's tag for reuse.
 */
package com.torbelor.zwy.module.schedule.adapter;

import android.widget.TextView;

class GreetSmsViewHolder {
	final GreetSmsAdapter adapter;
	TextView countText;
	TextView smsText;

	GreetSmsViewHolder(GreetSmsAdapter adapter) {
		this.adapter = adapter;
	}

}
