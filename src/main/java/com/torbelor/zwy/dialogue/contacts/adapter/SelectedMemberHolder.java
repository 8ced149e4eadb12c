/*
 * Caches one SelectedMemberAdapter cell's avatar, name and enclosing layout; kept as the cell's
 * tag for reuse when cells are recycled.
 */
package com.torbelor.zwy.dialogue.contacts.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * <p>已选择成员列表项的视图持有者</p><br>
 *
 */
class SelectedMemberHolder {
	
	// 头像
	ImageView avatar;
	
	// 姓名
	TextView name;
	
	// 头像布局
	LinearLayout layout;
	
	final SelectedMemberAdapter adapter;

	/**
	 * <p>构造</p><br>
	 */
	SelectedMemberHolder(SelectedMemberAdapter adapter) {
		this.adapter = adapter;
	}
}
