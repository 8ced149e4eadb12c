/*
 * Opens ContactsDetailActivity for a tapped row of the contacts screen, passing that row's member
 * as the "contacts" extra.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.ZwyMember;

class ContactItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	 
		final ContactsActivity activity;

		ContactItemClickListener( ContactsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView adapterview, View view, int i, long l) {
			// The position is checked against the members list size, but the member itself is read
			// from the adapter.
			if (i <= activity.members.size()) {
				ZwyMember contact = (ZwyMember) activity.adapter
						.getItem(i);
				Intent intent = new Intent(activity,
						ContactsDetailActivity.class);
				intent.putExtra("contacts", contact);
				activity.startActivity(intent);
			}
		}

	 
	
}
