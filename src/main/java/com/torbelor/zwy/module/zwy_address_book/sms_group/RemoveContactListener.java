/*
 * Delete-button handler for one row of ContactListAdapter. It removes the contact from the
 * adapter's list and from the app's selection stored under the adapter's keyword, keyed by mobile
 * for a person and by group id for a group, then redraws.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.view.View;

import com.torbelor.zwy.entity.ZwyContact;

import java.util.LinkedList;

class RemoveContactListener implements View.OnClickListener {
	private final ZwyContact contact;
	final ContactListAdapter adapter;

	RemoveContactListener(ContactListAdapter adapter, ZwyContact contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		// The removing flag blocks a second removal while one is in progress.
		if (adapter.removing) {
			this.adapter.removing = false;
			((LinkedList) adapter.contacts).remove(this.contact);
			if (contact.getType() == 0) {
				adapter.app.getMessagesByType(adapter.keyword).remove(
						contact.getMoblie());
			} else {
				adapter.app.getMessagesByType(adapter.keyword).remove(
						contact.getGroupid() + "");
			}

			adapter.notifyDataSetChanged();
			adapter.removing = true;
		}
	}
}
