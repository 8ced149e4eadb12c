/*
 * Supplies the rows for the list of intercepted call records. The adapter keeps its own list of
 * CallData, which setItems refills from a given list. getView inflates each row once, caches its
 * four text views in a CallViewHolder stored as the row's tag, and fills them from the record at
 * that position.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.CallData;

import java.util.ArrayList;
import java.util.List;

public class CallListAdapter extends BaseAdapter {
	/**
	 * Created in the constructor through setItems(null), so it is never null after construction;
	 * PhoneDialogDismissListener removes entries from it directly through getItems.
	 */
	List items;
	Context context;

	public CallListAdapter(Context context) {
		this.context = context;
		this.setItems(null);
	}

	public CallData getCallData(int index) {
		return (CallData) this.items.get(index);
	}

	public List getItems() {
		return this.items;
	}

	/**
	 * Copies the entries into the existing list rather than keeping the caller's list. A null or
	 * empty argument leaves the current entries untouched, so the list is replaced only when the
	 * new one has at least one entry.
	 */
	public void setItems(List items) {
		if (this.items == null) {
			this.items = new ArrayList();
		}
		if (items != null && (!items.isEmpty())) {
			this.items.clear();
			this.items.addAll(items);
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int index) {
		return getCallData(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A position past the end yields no view.
		if (position >= getCount()) {
			convertView = null;
		} else {
			CallViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				holder = new CallViewHolder(this);
				convertView = inflater.inflate(R.layout.avoid_list_item, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.avoid_listitem_name);
				holder.phoneView = (TextView) convertView
						.findViewById(R.id.avoid_listitem_phone);
				holder.dateView = (TextView) convertView
						.findViewById(R.id.avoid_listitem_date);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.avoid_listitem_time);
				convertView.setTag(holder);
			} else {
				holder = (CallViewHolder) convertView.getTag();
			}
			CallData data = (CallData) this.items.get(position);
			holder.nameView.setText(data.getName());
			holder.phoneView.setText(data.getNumber());
			// The record's date must contain a space: a value "A B" puts A in the date view and B
			// in the time view. With no space, index 1 is out of range and an exception is thrown.
			holder.dateView.setText(data.getDate().split(" ")[0]);
			holder.timeView.setText(data.getDate().split(" ")[1]);
		}
		return convertView;
	}
}
