/*
 * Starts loads as the selection screen's search text changes. It stops any scroll that is not idle
 * first. Cleared text starts a full load, whose handler result switches back to the full list.
 * Other text starts a keyword search only when dataReady shows that no load is pending. The exact
 * text "1" is stored as the keyword but loads nothing.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SelectSearchWatcher implements TextWatcher {
		final SelectContactsActivity activity;

		SelectSearchWatcher(SelectContactsActivity selectcontactsactivity) {
			activity = selectcontactsactivity;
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
				activity.resetScroll();
			if (charsequence.length() == 0)
				SelectContactsActivity.startLoading(activity, activity, false);
			else if (activity.dataReady) {
				activity.searchKeyword = charsequence.toString();
				if (activity.searchKeyword.equals("1")) {
				} else {
					SelectContactsActivity.startLoading(activity, activity, true);
				}
			}
		}

	}
