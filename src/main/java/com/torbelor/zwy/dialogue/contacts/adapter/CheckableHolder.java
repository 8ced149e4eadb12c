/*
 * Caches one CheckableContactAdapter row's avatar, name and checkbox views; kept as the row view's
 * tag so recycled rows skip findViewById.
 */
package com.torbelor.zwy.dialogue.contacts.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.zwy.module.zwy_address_book.cusview.MyCheckBox;

/**
 * <p>对应可勾选联系人Adapter CheckableContactAdapter</p><br>
 *
 */
class CheckableHolder {
	
	// 头像
	ImageView avatar;
	
	// 姓名
	TextView name;
	
	// 复选框
	MyCheckBox checkBox;
	
	final CheckableContactAdapter adapter;
	
	/**
	 * <p>构造</p><br>
	 */
	CheckableHolder(CheckableContactAdapter adapter) {
		this.adapter = adapter;
	}
}
