/*
 * Lists EcUserDto entries with a radio button, a name and a phone number, and can narrow them by
 * search text. allUsers is the full source list and shownUsers is what the list displays. They
 * start as the same object. UserFilter swaps in a new filtered list, and resetFilter points
 * shownUsers back at allUsers.
 */
package com.torbelor.zwy.module.sms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.EcUserDto;

import java.util.List;

public class SelectableUserAdapter extends BaseAdapter implements Filterable {
	private android.content.Context context;
	private LayoutInflater inflater;
	List allUsers;
	List shownUsers;
	/**
	 * Timestamps written by UserFilter and read only for its timing logs.
	 */
	long filterStartTime;
	long filterEndTime;

	public SelectableUserAdapter(List allUsers, Context context) {
		this.allUsers = allUsers;
		this.shownUsers = allUsers;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Returns null when nothing is shown; otherwise position must be below getCount.
	 */
	public EcUserDto getUser(int position) {
		return this.shownUsers == null ? null : (EcUserDto) this.shownUsers
				.get(position);
	}

	public void resetFilter() {
		// When allUsers is null this does nothing and leaves any filtered list in place.
		if (allUsers != null) {
			// the unfiltered list is the source data and must not be cleared
			if (shownUsers != null && shownUsers != allUsers) {
				shownUsers.clear();
				shownUsers = null;
			}
			this.shownUsers = allUsers;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.shownUsers == null ? 0 : this.shownUsers.size();
	}

	@Override
	public Filter getFilter() {
		// Each call builds a new UserFilter bound to this adapter.
		return new UserFilter(this);
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_address_book_single1,
					null);
			holder = new UserViewHolder(this);
			holder.choiceBox = (RadioButton) convertView
					.findViewById(R.id.chkb_item_choice);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.txt_item_name);
			holder.telText = (TextView) convertView
					.findViewById(R.id.txt_item_tel);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}
		EcUserDto user = (EcUserDto) shownUsers.get(position);
		// The checked state comes from the user object, so changing a choice means updating the
		// user and then refreshing the list.
		holder.choiceBox.setChecked(user.isChoosed());
		holder.nameText.setText(user.name);
		holder.telText.setText(user.msisdn);

		return convertView;
	}

}
