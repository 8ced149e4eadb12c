/*
 * Caches the word text and the edit and delete icons of one row, kept as the row view's tag for
 * reuse by getView.
 */
package com.torbelor.zwy.module.office.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 常用语管理列表视图缓存类<br>
 * 
 */
class FrequentWordViewHolder {
	
	final FrequentWordAdapter adapter;     //适配器

	TextView wordView;                     //常用语
	ImageView editView;                    //编辑按钮
	ImageView deleteView;                  //删除按钮

	FrequentWordViewHolder(FrequentWordAdapter adapter) {
		this.adapter = adapter;
	}

}
