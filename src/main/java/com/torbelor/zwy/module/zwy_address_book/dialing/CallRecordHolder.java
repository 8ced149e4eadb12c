/*
 * Caches the child views of one inflated call-record row so a recycled row can be rebound without
 * findViewById; the owning adapter is kept alongside.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import android.widget.ImageView;
import android.widget.TextView;

class CallRecordHolder {
	TextView nameView;
	TextView mobileView;
	TextView dateView;
	TextView timeView;
	ImageView emailView;
	
	final CallRecordAdapter adapter;
	
	CallRecordHolder(CallRecordAdapter adapter){
		this.adapter = adapter;
	}
}
