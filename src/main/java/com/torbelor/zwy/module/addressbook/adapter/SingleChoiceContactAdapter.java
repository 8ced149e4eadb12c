/*
 * Binds a List of contact Maps to single-choice rows showing a radio button, name and phone
 * number, all read from map keys. The radio state comes only from each contact's
 * KEY_CONTACT_SELECTED flag, and no click handler is attached here. Whatever code changes the
 * selection must update those flags and redraw the list.
 */
package com.torbelor.zwy.module.addressbook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torbelor.android.R;

import java.util.List;
import java.util.Map;

/**
 * 联系人Item 单选Adapter
 */
public class SingleChoiceContactAdapter  extends BaseAdapter {
	protected List contacts;
	protected LayoutInflater inflater;
	public SingleChoiceContactAdapter(Context context, List contacts) {
		this.contacts = contacts;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when items before it are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SingleChoiceViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_address_book_single1,null);
			viewHolder = new SingleChoiceViewHolder(this);
			viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.chkb_item_choice);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.txt_item_name);
			viewHolder.telView = (TextView) convertView.findViewById(R.id.txt_item_tel);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SingleChoiceViewHolder) convertView.getTag();
		}

		Map contact = (Map) contacts.get(position);

		// An empty flag counts as "0". With no flag, or with a value other than "1" or "0", the
		// recycled button keeps its previous state.
		if (viewHolder.radioButton != null 
				&& contact.containsKey("KEY_CONTACT_SELECTED")) {
			String contactSelected = TextUtils.isEmpty((CharSequence) contact.get("KEY_CONTACT_SELECTED")) ? "0" : 
				(String) contact.get("KEY_CONTACT_SELECTED");
			if (contactSelected.equals("1")) {
				viewHolder.radioButton.setChecked(true);
			} else if (contactSelected.equals("0")) {
				viewHolder.radioButton.setChecked(false);
			}

		}
		
		if (viewHolder.nameView != null 
				&& contact.containsKey("KEY_CONTACT_NAME")) {
			viewHolder.nameView.setText((CharSequence) contact.get("KEY_CONTACT_NAME"));
		}
		
		// Unlike the multi-choice adapters, the phone number is shown here. A contact without
		// KEY_CONTACT_TEL keeps whatever text the recycled row last held.
		if (viewHolder.telView != null 
				&& contact.containsKey("KEY_CONTACT_TEL")) {
			viewHolder.telView.setText((CharSequence) contact.get("KEY_CONTACT_TEL"));
		}

		return convertView;
	}

}
