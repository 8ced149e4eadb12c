/*
 * Caches the read icon, title, time and content views of one mailbox_item row, so recycled rows
 * skip findViewById.
 */
package com.torbelor.zwy.module.office.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 公文信息视图持有者，用以优化ListView
 *  
 */
class DocListViewHolder {
	
	final DocListAdapter adapter;     //适配器

	ImageView readIcon;            //图标
	TextView titleView;                  //标题
	TextView timeView;                   //时间
	TextView contentView;                //内容

	DocListViewHolder(DocListAdapter adapter) {
		this.adapter = adapter;
	}

}
