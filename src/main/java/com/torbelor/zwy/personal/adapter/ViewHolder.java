/*
 * Caches the three text views of a member row, so getView skips findViewById on recycled views.
 */
package com.torbelor.zwy.personal.adapter;

import android.widget.TextView;

final class ViewHolder {
	public TextView nameView;

	public TextView unitView;

	public TextView mobileView;
}
