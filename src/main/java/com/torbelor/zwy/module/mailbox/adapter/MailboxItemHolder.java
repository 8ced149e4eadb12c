/*
 * Caches the icon and three text views of one mailbox row so MailboxAdapter can reuse them for
 * recycled views, and keeps the adapter that created it.
 */
package com.torbelor.zwy.module.mailbox.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MailboxItemHolder {
	final MailboxAdapter adapter;
	ImageView readIcon;
	TextView titleText;
	TextView timeText;
	TextView contentText;
	
	MailboxItemHolder(MailboxAdapter adapter){
		this.adapter = adapter;
	}
}
