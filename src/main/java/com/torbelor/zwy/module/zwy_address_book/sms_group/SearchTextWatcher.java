/*
 * Starts a contact search on every text change. It stops a moving list, turns refreshing on for
 * non-empty text and off for empty text, then asks the activity to load contacts for the current
 * text.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AbsListView;

class SearchTextWatcher implements TextWatcher {
	final SmsGoupBaseActivity activity;

	SearchTextWatcher(SmsGoupBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A nonzero scroll state means the list is moving, so it is stopped first.
		if (activity.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.resetScrollPosition();
		}

		if (s.length() == 0) {
			activity.setRefreshing(false);
		} else {
			activity.setRefreshing(true);
		}
		// The last argument is true when the box is empty, for example after the last character is
		// deleted.
		activity.loadContacts(s.toString(), activity.handler,
				(s.length() == 0));
	}
}
