/*
 * Caches the four views of one mailbox row so MailboxAdapter.getView can reuse them through the
 * row's tag.
 */
package com.torbelor.zwy.module.sms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MailboxViewHolder {
	final MailboxAdapter owner;

	MailboxViewHolder(MailboxAdapter mailboxAdapter) {
		this.owner = mailboxAdapter;
	}

	ImageView readIcon;
	TextView titleText;
	TextView timeText;
	TextView contentText;
}
