/*
 * Binds a list of contacts to rows that show each contact's name and first phone number. getView
 * reuses recycled rows through a ContactViewHolder stored as the row's tag, so each row looks up
 * its views only once. Every item must be a ContactDataBaen.
 */
package com.torbelor.zwy.module.zwy_address_book.localcontact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.ContactDataBaen;
import com.torbelor.zwy.entity.PhoneDateBean;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Untyped list of ContactDataBaen; setItems swaps it, and getCount, getItem and getView read
	 * whichever list is current at the time of the call.
	 */
	private ArrayList items;

	public ContactListAdapter(Context context, ArrayList items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it changes whenever items shift in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder = null;
		// A null convertView means a new row: inflate it, look up both text views, and keep them
		// in the tag for later reuse.
		if (convertView == null) {
			holder = new ContactViewHolder(this);
			convertView = inflater.inflate(R.layout.localcontcat_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.activity_localcontcat_item_name);
			holder.mobileView = (TextView) convertView.findViewById(R.id.activity_localcontcat_item_mobile);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		ContactDataBaen cont = (ContactDataBaen) items.get(position);
		if (!StringUtils.isEmpty(cont.getContactName())) {
			holder.nameView.setText(cont.getContactName());
		} else {
			holder.nameView.setText("");
		}
		// The phone list must not be null. An empty list, or a blank first number, writes an empty
		// string so that a recycled row does not keep the previous contact's number.
		int PhoneSize = cont.getContactPhoneListDate().size();
		if (PhoneSize != 0) {
			String phoneNumber = ((PhoneDateBean) cont.getContactPhoneListDate().get(0)).getPhoneNumber();
			if (!StringUtils.isEmpty(phoneNumber)) {
				holder.mobileView.setText(phoneNumber);
			} else {
				holder.mobileView.setText("");
			}
		} else {
			holder.mobileView.setText("");
		}
		return convertView;
	}
}
