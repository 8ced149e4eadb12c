/*
 * Holds the date and body text views that SmsDetailAdapter fills for one row.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import android.widget.TextView;

class SmsViewHolder {
	TextView dateText;
	TextView bodyText;
	final SmsDetailAdapter adapter;

	SmsViewHolder(SmsDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
