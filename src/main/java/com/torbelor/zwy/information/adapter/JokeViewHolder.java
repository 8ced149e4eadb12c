/*
 * Caches the views of one joke row. JokeAdapter.getView finds them once per inflated row and
 * reuses them through the row's tag.
 */
package com.torbelor.zwy.information.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class JokeViewHolder {
	TextView title;
	TextView goodCount;
	TextView plCount;
	ImageView picture;
	ImageView face;
	LinearLayout goodLayout;
	LinearLayout plLayout;
	LinearLayout otherLayout;
	final JokeAdapter adapter;

	JokeViewHolder(JokeAdapter adapter) {
		this.adapter = adapter;
	}
}
