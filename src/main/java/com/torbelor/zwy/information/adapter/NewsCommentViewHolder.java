/*
 * Caches the four text views of one row, so NewsCommentAdapter.getView looks them up only once per
 * inflated row.
 */
package com.torbelor.zwy.information.adapter;

import android.widget.TextView;

class NewsCommentViewHolder{
	 TextView name;
	 TextView time;
	 TextView content;
	 TextView floor;
	final NewsCommentAdapter adapter;

	NewsCommentViewHolder(NewsCommentAdapter adapter) {
		this.adapter = adapter;
	}

}
