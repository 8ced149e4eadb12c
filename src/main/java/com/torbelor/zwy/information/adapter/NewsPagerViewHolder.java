package com.torbelor.zwy.information.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches a news page's views: the large image header and its five rows. It is stored as the row's
 * tag.
 */
class NewsPagerViewHolder {
	ImageView image;
	TextView imageTitle;
	TextView title0, from0, date0;
	TextView title1, from1, date1;
	TextView title2, from2, date2;
	TextView title3, from3, date3;
	TextView title4, from4, date4;
	RelativeLayout topLayout;
	LinearLayout layout0, layout1, layout2, layout3, layout4;
	final NewsPagerAdapter adapter;

	NewsPagerViewHolder(NewsPagerAdapter adapter) {
		this.adapter = adapter;
	}
}
