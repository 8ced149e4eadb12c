package com.torbelor.zwy.module.schedule.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of one schedule row, stored as the row's tag, so getView looks them up only
 * once per inflated row.
 */
class ScheduleViewHolder {
	final ScheduleAdapter adapter;
	TextView             tianText;
	TextView             eventText;
	RelativeLayout       layout;
	TextView             leftOrRemainText;
	ImageView            typeImage;
	TextView             daysText;
	TextView             dateText;
	TextView             birthText;

	ScheduleViewHolder(ScheduleAdapter adapter) {
		this.adapter = adapter;
	}

}
