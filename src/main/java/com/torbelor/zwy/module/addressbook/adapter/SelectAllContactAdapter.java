/*
 * Variant of MultiChoiceContactAdapter that keeps its own contact list, selection list, inflater
 * and listener in the *2 fields and overrides every method that uses them. The superclass is built
 * with a null selection list, so its selectedContacts and listener are not touched through these
 * overrides. getCount and getItem are inherited and read the same contacts list passed to both.
 * Checkbox clicks reach listener2 through SelectAllCheckClickListener.
 */
package com.torbelor.zwy.module.addressbook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torbelor.android.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectAllContactAdapter extends MultiChoiceContactAdapter {

	protected List contacts2;
	public List selectedContacts2;
	protected LayoutInflater inflater2;
	OnItemCheckListener listener2;

	public SelectAllContactAdapter(Context context, List contacts,
			List selectedContacts) {
		super(context, contacts, null);
		this.contacts2 = contacts;
		this.selectedContacts2 = selectedContacts;
		this.inflater2 = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void selectAll() {
		for (Iterator localIterator = this.contacts2.iterator(); localIterator
				.hasNext();) {
			Map contact = (Map) localIterator.next();

			contact.put("KEY_CONTACT_SELECTED", "1");
			// The check uses Map.equals, so a contact already in the list is not added twice and
			// repeated selectAll calls leave the list size unchanged.
			if (!this.selectedContacts2.contains(contact)) {
				this.selectedContacts2.add(contact);
			}
		}

		notifyDataSetChanged();
	}

	@Override
	public void setOnItemCheckListener(OnItemCheckListener listener) {
		// Stores into listener2, which SelectAllCheckClickListener reads. The inherited listener
		// field stays unset.
		this.listener2 = listener;
	}

	@Override
	public void deselectAll() {

		for (Iterator localIterator = this.contacts2.iterator(); localIterator
				.hasNext();) {
			Map contact = (Map) localIterator.next();

			contact.put("KEY_CONTACT_SELECTED", "0");
			this.selectedContacts2.remove(contact);
		}

		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MultiChoiceViewHolder viewHolder;
		if (convertView == null) {
			convertView = this.inflater2.inflate(R.layout.item_address_book,
					null);
			viewHolder = new MultiChoiceViewHolder(this);
			viewHolder.checkBox = ((CheckBox) convertView
					.findViewById(R.id.chkb_item_choice));
			viewHolder.nameView = ((TextView) convertView
					.findViewById(R.id.txt_item_name));
			viewHolder.telView = ((TextView) convertView
					.findViewById(R.id.txt_item_tel));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MultiChoiceViewHolder) convertView.getTag();
		}

		Map contact = (Map) this.contacts2.get(position);
		// View.GONE hides the phone number on every row.
		viewHolder.telView.setVisibility(8);

		if ((viewHolder.checkBox != null)
				&& (contact
						.containsKey("KEY_CONTACT_SELECTED"))) {
			String contactSelected = TextUtils.isEmpty((CharSequence) contact
					.get("KEY_CONTACT_SELECTED")) ? "0"
					: (String) contact
							.get("KEY_CONTACT_SELECTED");

			if (contactSelected.equals("1")) {
				viewHolder.checkBox.setChecked(true);
			} else if (contactSelected.equals("0")) {
				viewHolder.checkBox.setChecked(false);
			}

		}
		// Unlike the superclass, the listener is attached even when the contact has no
		// KEY_CONTACT_SELECTED entry, replacing any listener left from the row's previous contact.
		viewHolder.checkBox.setOnClickListener(new SelectAllCheckClickListener(this,contact));

		if ((viewHolder.nameView != null)
				&& (contact
						.containsKey("KEY_CONTACT_NAME"))) {
			viewHolder.nameView
					.setText((CharSequence) contact
							.get("KEY_CONTACT_NAME"));
		}

		return convertView;
	}
}
