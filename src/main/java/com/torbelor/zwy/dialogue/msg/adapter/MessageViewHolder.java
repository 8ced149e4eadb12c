/*
 * Holds the views of one message row for a single getView call. ChatMessageAdapter builds a new
 * one for each row and never stores it as the view's tag.
 */
package com.torbelor.zwy.dialogue.msg.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbelor.zwy.dialogue.customview.ShowRecordBar;
import com.torbelor.zwy.dialogue.exutils_chat.MyTextViewEx;

class MessageViewHolder {

	TextView nameText;
	TextView dateText;
	ShowRecordBar voiceBar;
	ImageView avatar;
	MyTextViewEx contentText;
	ProgressBar sendProgress;
	ImageView sendFailIcon;
	private final ChatMessageAdapter adapter;

	MessageViewHolder(ChatMessageAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
