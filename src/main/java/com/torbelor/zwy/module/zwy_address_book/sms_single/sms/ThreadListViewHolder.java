/*
 * Holds the icon and the four text views of one conversation row, along with a reference to a
 * ThreadListAdapter.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import android.widget.ImageView;
import android.widget.TextView;

class ThreadListViewHolder {
    final ThreadListAdapter adapter;
    /**
     * 图标
     */
    ImageView icon;

    /**
     * 地址
     */
    TextView addressText;

    /**
     * 消息数量
     */
    TextView messageCountText;

    /**
     * 消息内容
     */
    TextView snippetText;

    /**
     * 日期
     */
    TextView dateText;


    ThreadListViewHolder(ThreadListAdapter adapter2) {
        this.adapter = adapter2;
    }
}
