/*
 * Holds one cell's child views, looked up once in getView, so recycled cells skip findViewById.
 */
package com.torbelor.zwy.module.schedule.calendar;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CalendarGridHolder {

	ImageView icon, todayBg;
	RelativeLayout layout;
	TextView solarText;
	TextView lunarText;

	final CalendarGridAdapter adapter;

	CalendarGridHolder(CalendarGridAdapter adapter) {
		this.adapter = adapter;
	}
}
