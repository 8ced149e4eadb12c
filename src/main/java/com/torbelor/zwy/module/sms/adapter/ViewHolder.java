/*
 * Caches one mailbox row's child views, filled once by MailboxAdapter2.getView, so recycled rows
 * skip findViewById.
 */
package com.torbelor.zwy.module.sms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView readIcon;
	TextView titleView;
	TextView timeView;
	TextView contentView;
	// 调用此类的适配器对象
	final MailboxAdapter2 adapter;

	ViewHolder(MailboxAdapter2 adapter) {
		this.adapter = adapter;
	}
}
