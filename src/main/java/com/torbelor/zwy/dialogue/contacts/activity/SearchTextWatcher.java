/*
 * Reacts to each edit of the contacts search box. It stops any running scroll first. Empty text
 * reloads the full list. Other text starts a keyword search only while scrolling is true, which
 * the handler sets once it has applied the previous result. The exact text "1" is stored as the
 * keyword but starts no load.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	 
		final ContactsActivity activity;

		SearchTextWatcher( ContactsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void afterTextChanged(Editable editable) {

		}

		@Override
		public void beforeTextChanged(CharSequence charsequence, int i, int j,
				int k) {
		}

		@Override
		public void onTextChanged(CharSequence charsequence, int i, int j,
				int k) {
			if (activity.scrollState != 0)
				activity.stopScroll();
			if (charsequence.length() == 0)
				activity.loadContacts(activity, false);
			else if (activity.scrolling) {
				activity.keyword = charsequence.toString();
				if (activity.keyword.equals("1")) {
				} else {
					activity.loadContacts(activity, true);
				}
			}
		}

	 
	
}
