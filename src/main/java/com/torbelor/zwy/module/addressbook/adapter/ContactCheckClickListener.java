/*
 * Forwards each click on a contact row's checkbox to the owning MultiChoiceContactAdapter's
 * listener, tagged with that contact's id.
 */
package com.torbelor.zwy.module.addressbook.adapter;

import android.view.View;
import android.widget.CheckBox;

import java.util.Map;

class ContactCheckClickListener implements View.OnClickListener {
	ContactCheckClickListener(MultiChoiceContactAdapter adapter, Map contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	public void onClick(View v) {
		CheckBox checkBox = (CheckBox) v;
		if (this.adapter.listener != null) {
			// isChecked() already holds the toggled state. ITEM_ID must be a numeric String, or
			// parseInt throws.
			this.adapter.listener.onItemChecked(checkBox,
					checkBox.isChecked(),
					Integer.parseInt((String) this.contact.get("ITEM_ID")));
		}
	}

	final MultiChoiceContactAdapter adapter;
	private final Map contact;
}
