/*
 * Caches the title and subtitle views of one option row as the row's tag, for TipOptionAdapter.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.setting;

import android.widget.TextView;

class OptionViewHolder {
	TextView titleText;
	TextView subtitleText;
	final TipOptionAdapter adapter;

	OptionViewHolder(TipOptionAdapter adapter) {
		this.adapter = adapter;
	}
}
