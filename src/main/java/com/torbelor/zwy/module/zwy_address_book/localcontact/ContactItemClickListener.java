package com.torbelor.zwy.module.zwy_address_book.localcontact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.ContactDataBaen;
import com.torbelor.zwy.entity.PhoneDateBean;

/**
 * Opens the detail screen for a tapped contact row, passing its name, first phone number and id as
 * string extras.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final LocalContactActivity activity;

	ContactItemClickListener(LocalContactActivity contactsLocationActivity) {
		activity = contactsLocationActivity;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// Taps whose position exceeds the application's cached contact count are dropped.
		if(position>(int) activity.app.getContacts().size()){
			return ;
		}else{
		ContactDataBaen po = (ContactDataBaen) activity.adapter
		.getItem(position);
		Intent intent = new Intent(activity, LocalContactsDetailActiviyy.class);
		intent.putExtra("name",  po.getContactName());
		// A contact with no numbers gets an empty phone string, which the detail screen reads as
		// having no phone.
		if(po.getContactPhoneListDate().size()!=0){
			intent.putExtra("phone",  ((PhoneDateBean) po.getContactPhoneListDate().get(0)).getPhoneNumber());	
		}else{
			intent.putExtra("phone",  "");	
		}
		// The id is sent as a string, and the detail screen parses it back with Long.parseLong.
		intent.putExtra("contact_id", po.getContactId()+"");
		activity.startActivity(intent);	
		}
		
	}
}
