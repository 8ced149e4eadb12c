/*
 * Caches the child views of one member row so a recycled row can be rebound without findViewById;
 * the owning adapter is kept alongside.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import android.widget.ImageView;
import android.widget.TextView;

class MemberHolder{
	final MemberAdapter adapter;
	TextView nameView;
	TextView mobileView;
	TextView dateView;
	TextView timeView;
	ImageView emailView;
	
	MemberHolder(MemberAdapter adapter){
		this.adapter = adapter;
	}
}
