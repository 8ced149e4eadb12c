/*
 * Shows greeting SMS texts in a list, one row per GreetSms with its content and its status in
 * parentheses. It keeps its own copy of the items, and rows reuse views through
 * GreetSmsViewHolder.
 */
package com.torbelor.zwy.module.schedule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.module.schedule.entity.GreetSms;

import java.util.ArrayList;
import java.util.List;

public class GreetSmsAdapter extends BaseAdapter {

	Context context;
	List smsList;

	public GreetSmsAdapter(Context context, List smsList) {
		super();
		this.context = context;
		this.setSmsList(smsList);
	}

	public GreetSms getSms(int position) {
		return (GreetSms) smsList.get(position);
	}

	/**
	 * Copies the items into the adapter's own list, so later changes to the caller's list do not
	 * show until this is called again; null leaves the list empty.
	 */
	public void setSmsList(List smsList) {
		if (this.smsList == null) {
			this.smsList = new ArrayList();
		}
		this.smsList.clear();
		if (smsList != null)
			this.smsList.addAll(smsList);
	}

	@Override
	public int getCount() {
		return smsList.size();
	}

	@Override
	public Object getItem(int position) {
		return getSms(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GreetSmsViewHolder viewHolder = null;
		// Inflates a row and creates its holder only when there is no recycled view; otherwise the
		// holder is read back from the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.schedule_birth_smslistitem, null);
			viewHolder = new GreetSmsViewHolder(this);
			viewHolder.smsText = (TextView) convertView.findViewById(R.id.schedule_birth_smsitem_tv);
			viewHolder.countText=(TextView)convertView.findViewById(R.id.greetcount_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GreetSmsViewHolder) convertView.getTag();
		}
		GreetSms s = (GreetSms) smsList.get(position);
		viewHolder.smsText.setText(s.getContent());
		// The status is shown inside parentheses, e.g. a status of 3 shows "(3)".
		viewHolder.countText.setText("(" +s.getStatus()+ ")" );

		return convertView;
	}
}
