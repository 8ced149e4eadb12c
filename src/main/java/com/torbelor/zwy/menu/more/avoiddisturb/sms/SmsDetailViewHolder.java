/*
 * Caches the three text views of one detail row, so SmsDetailAdapter can rebind a recycled row
 * without finding them again.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.sms;

import android.widget.TextView;

/**
 * 信息详情Holder
 */
class SmsDetailViewHolder {
	
	TextView personText;
	TextView dateText;
	TextView bodyText;

	/** 适配器 */
	final SmsDetailAdapter adapter;

	/**
	 * 构造
	 */
	SmsDetailViewHolder(SmsDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
