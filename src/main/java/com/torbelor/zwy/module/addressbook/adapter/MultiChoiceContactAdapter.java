/*
 * Binds a List of contact Maps to checkbox rows, reading each contact's name and selection flag
 * from map keys. selectAll and deselectAll rewrite the KEY_CONTACT_SELECTED flag on every contact,
 * keep the caller's selectedContacts list in step, and redraw, and getView then sets each checkbox
 * from that flag. Clicks go to the OnItemCheckListener through ContactCheckClickListener. The
 * adapter itself does not change the flag on click.
 */
package com.torbelor.zwy.module.addressbook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torbelor.android.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 联系人Item点击选择Adapter
 */


public class MultiChoiceContactAdapter extends BaseAdapter {

	protected List contacts;
	/**
	 * Owned by the caller and changed in place by selectAll and deselectAll.
	 */
	public List selectedContacts;
	protected LayoutInflater inflater;
	/**
	 * Package-visible so ContactCheckClickListener can read it. It stays null until
	 * setOnItemCheckListener is called, and until then clicks are ignored.
	 */
	OnItemCheckListener listener;

	public MultiChoiceContactAdapter(Context context, List contacts,
			List selectedContacts) {
		this.contacts = contacts;
		this.selectedContacts = selectedContacts;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void selectAll() {
		for (Iterator localIterator = this.contacts.iterator(); localIterator
				.hasNext();) {
			Map contact = (Map) localIterator.next();

			contact.put("KEY_CONTACT_SELECTED", "1");
			// contains uses Map.equals, so two contacts with identical entries count as one
			// selected entry.
			if (!this.selectedContacts.contains(contact)) {
				this.selectedContacts.add(contact);
			}
		}

		notifyDataSetChanged();
	}

	public void setOnItemCheckListener(OnItemCheckListener listener) {
		this.listener = listener;
	}

	public void deselectAll() {

		for (Iterator localIterator = this.contacts.iterator(); localIterator
				.hasNext();) {
			Map contact = (Map) localIterator.next();

			contact.put("KEY_CONTACT_SELECTED", "0");
			// remove drops one matching entry per contact. A contact not in the list is simply
			// skipped.
			this.selectedContacts.remove(contact);
		}

		notifyDataSetChanged();
	}

	public int getCount() {
		return this.contacts.size();
	}

	public Object getItem(int position) {
		return this.contacts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MultiChoiceViewHolder viewHolder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_address_book, null);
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

		Map contact = (Map) this.contacts.get(position);
		// 8 is View.GONE, so this adapter never shows the phone number.
		viewHolder.telView.setVisibility(8);

		if ((viewHolder.checkBox != null)
				&& (contact
						.containsKey("KEY_CONTACT_SELECTED"))) {
			// An empty flag reads as "0". Any value other than "1" or "0" leaves the checkbox as
			// the recycled row last set it.
			String contactSelected = TextUtils.isEmpty((CharSequence) contact
					.get("KEY_CONTACT_SELECTED")) ? "0"
					: (String) contact
							.get("KEY_CONTACT_SELECTED");

			if (contactSelected.equals("1")) {
				viewHolder.checkBox.setChecked(true);
			} else if (contactSelected.equals("0")) {
				viewHolder.checkBox.setChecked(false);
			}

			// A fresh listener is bound on every bind, so a recycled row reports the contact it
			// now shows rather than the one it held before.
			viewHolder.checkBox
					.setOnClickListener(new ContactCheckClickListener(this,
							contact));
		}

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
