/*
 * Holds the avatar, name, content, date and unread views of one recent-dialogue row, and code in
 * this package sets them directly.
 */
package com.torbelor.zwy.dialogue.msg.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.zwy.dialogue.exutils_chat.MyTextViewEx;

class ViewHolder {
    ImageView avatar;
    TextView name;
    MyTextViewEx content;
    TextView date;
    ImageView unreadIcon;
    TextView unreadCount;
    final RecentDialogueAdapter adapter;

    ViewHolder(RecentDialogueAdapter adapter) {
        this.adapter = adapter;
    }
}
