/*
 * Caches the read icon and the four text views of one contact row, so SmsSummaryAdapter can rebind
 * recycled rows without looking views up again; getView fills these fields.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.sms;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 信息Holder
 */
class SummaryViewHolder {

	/** 已读标志 */
	ImageView readIcon;

	/** 名称 */
	TextView addressText;

	/** 数量 */
	TextView countText;

	/** 摘要 */
	TextView snippetText;

	/** 日期 */
	TextView dateText;

	/** 适配器 */
	final SmsSummaryAdapter adapter;

	/**
	 * 构造
	 */
	SummaryViewHolder(SmsSummaryAdapter adapter) {
		this.adapter = adapter;
	}
}
