/*
 * Caches one MemberAdapter row's avatar, name and checkbox views; kept as the row view's tag for
 * reuse when rows are recycled.
 */
package com.torbelor.zwy.dialogue.contacts.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.zwy.module.zwy_address_book.cusview.MyCheckBox;

/**
 * <p>会话成员列表项的视图持有者</p><br>
 *
 */
class MemberHolder {
	// 头像
	ImageView avatar;
	// 姓名
	TextView name;
	// 复选框
	MyCheckBox checkBox;
	
	final MemberAdapter adapter;
	
	/**
	 * <p>构造</p><br>
	 */
	MemberHolder(MemberAdapter adapter) {
		this.adapter = adapter;
	}
}
