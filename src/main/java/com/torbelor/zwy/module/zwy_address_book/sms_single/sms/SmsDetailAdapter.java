/*
 * Feeds a ListView with the SmsInfo objects of one conversation, picking one of two row layouts
 * per message by its type. ThreadDetailListActivity builds it before any load, and
 * ThreadDetailHandler later hands it the filled list through setItems. A row shows only the body
 * and formatted date, and the sender name view is hidden.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.SmsInfo;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;

public class SmsDetailAdapter extends BaseAdapter {
	private Context context;
	private ArrayList smsList;

	public SmsDetailAdapter(Context context, ArrayList smsList) {
		this.context = context;
		// A null list becomes an empty one, so getCount works before any messages are loaded.
		if (smsList == null) {
			this.smsList = new ArrayList();
		} else {
			this.smsList = smsList;
		}
	}

	/**
	 * Swaps in the given list and redraws; ThreadDetailHandler passes activity.smsList, into which
	 * it has just merged pending replies.
	 */
	public void setItems(ArrayList smsList) {
		this.smsList = smsList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.smsList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.smsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SmsInfo sms = (SmsInfo) this.smsList.get(position);
		View view;
		// type 1 is a received message, anything else was sent
		if (sms.getType() == 1) {
			view = View.inflate(this.context, R.layout.thread_detail_item_come, null);
		} else {
			view = View.inflate(this.context, R.layout.thread_detail_item_to, null);
		}
		// Every call inflates a fresh row, so the holder only groups the two text views locally.
		SmsViewHolder holder = new SmsViewHolder(this);
		TextView personText = (TextView) view.findViewById(R.id.person_text);
		personText.setVisibility(View.GONE);

		holder.dateText = (TextView) view.findViewById(R.id.date_text);
		holder.bodyText = (TextView) view.findViewById(R.id.body_text);
		// An empty body or date leaves whatever text the layout already holds.
		if (!StringUtils.isEmpty(sms.getBody())) {
			holder.bodyText.setText(sms.getBody());
		}

		if (!StringUtils.isEmpty(sms.getDateStr())) {
			holder.dateText.setText(sms.getDateStr());
		}
		return view;
	}
}
