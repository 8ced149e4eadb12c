/*
 * Extends SimpleAdapter to write a 1-based row number into the item_num view after the normal
 * binding, so position 0 shows 1.
 */
package com.torbelor.zwy.module.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.torbelor.android.R;

import java.util.List;

/**
 * 带序号显示的简单ListAdapter(序号在item_num内)
 */
public class NumberedSimpleAdapter extends SimpleAdapter {
	
	@SuppressWarnings("unchecked")
	private List items = null;

	public NumberedSimpleAdapter(Context context, List items,
			int resource, String[] from, int[] to) {
		super(context, items, resource, from, to);
		this.items = items;
	}

	public int getCount() {
		// Counts the same list that was passed to the superclass.
		return items.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View itemView = super.getView(position, convertView, parent);
		TextView numView = (TextView) itemView.findViewById(R.id.item_num); 
		// The layout must contain item_num, because the lookup result is used without a null
		// check.
		numView.setText(String.valueOf(position + 1));

		return itemView;
	}

}
