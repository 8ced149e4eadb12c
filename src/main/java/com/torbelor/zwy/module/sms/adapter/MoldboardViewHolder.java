/*
 * Holds the text view of one template row for reuse by MoldboardAdapter.
 */
package com.torbelor.zwy.module.sms.adapter;

import android.widget.TextView;

class MoldboardViewHolder {
	final MoldboardAdapter owner;

	MoldboardViewHolder(MoldboardAdapter adapter) {
		this.owner = adapter;
	}

	TextView contentText;
}
