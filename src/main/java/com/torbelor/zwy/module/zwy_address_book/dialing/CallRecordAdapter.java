/*
 * Feeds a ListView with call records, casting each item to CallData when its row is drawn. getView
 * inflates a row only when none is recycled, caches its child views in a CallRecordHolder stored
 * as the row's tag, and on later binds only resets text and the icon listener. The activity swaps
 * the list through setRecords and then calls notifyDataSetChanged so the view picks up the new
 * data.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.CallData;

import java.util.ArrayList;
import java.util.List;

public class CallRecordAdapter extends BaseAdapter {

	/**
	 * Raw list of CallData entries; the constructor turns null into an empty list so getCount
	 * never sees null, but setRecords stores whatever it is given.
	 */
	List records;
	Context context;
	LayoutInflater inflater;

	public List getRecords() {
		return records;
	}

	public void setRecords(List records) {
		this.records = records;
	}

	public CallRecordAdapter(Context context, List records) {
		if (records == null) {
			this.records = new ArrayList();
		}
		else {
			this.records = records;
		}
		this.context = context;
	}

	public int getCount() {
		return records.size();
	}

	public Object getItem(int position) {
		return records.get(position);
	}

	/**
	 * The row id is simply the position, so an id names a slot rather than a particular record.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CallRecordHolder holder;
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new CallRecordHolder(this);
			convertView = inflater.inflate(R.layout.callrecord_listview_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.call_record_item_name);
			holder.mobileView = (TextView) convertView.findViewById(R.id.call_record_item_mobile);
			holder.dateView = (TextView) convertView.findViewById(R.id.call_record_item_date);
			holder.timeView = (TextView) convertView.findViewById(R.id.call_record_item_time);
			holder.emailView = (ImageView) convertView.findViewById(R.id.call_record_item_email);
			convertView.setTag(holder);
		}
		else {
			holder = (CallRecordHolder) convertView.getTag();
		}
		CallData callData = (CallData) records.get(position);
		holder.nameView.setText(callData.getName());
		holder.mobileView.setText(callData.getNumber());
		// Shows only the text before the first space of the date string; a date with no space is
		// shown whole.
		holder.dateView.setText(callData.getDate().split(" ")[0]);
		holder.timeView.setText(callData.getPhoneTime() + "");
		// A fresh listener is made on every bind, so a recycled row opens the thread for the
		// record it now shows, not the one it was first built for.
		holder.emailView.setOnClickListener(new OpenThreadClickListener(this, callData));

		return convertView;
	}

	

}
