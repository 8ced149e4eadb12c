/*
 * Holds one list row's title, time, content and read-icon views together with the NoticeAdapter
 * that made it.
 */
package com.torbelor.zwy.module.notice;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    TextView titleText;
    TextView timeText;
    TextView contentText;
    ImageView readIcon;
    
    ItemViewHolder(NoticeAdapter owner) {
        adapter = owner;
    }
    
    final NoticeAdapter adapter;
}
