/*
 * Holds the word text view of one row, kept as that row view's tag for reuse.
 */
package com.torbelor.zwy.module.office.adapter;

import android.widget.TextView;

/**
 * 常用语管理列表视图缓存类<br>
 * 
 */
class ChooseWordViewHolder {
	
	final ChooseWordAdapter adapter;     //适配器

	TextView wordView;                     //常用语

	ChooseWordViewHolder(ChooseWordAdapter adapter) {
		this.adapter = adapter;
	}

}
