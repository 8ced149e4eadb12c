/*
 * Reruns the drill-down load as the search text changes, but only after the previous load has set
 * initialized. Empty text reloads the department through loadContacts(false). Any other text is
 * stored as searchKeyword and searched with loadContacts(true).
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AbsListView;

class ContactDownSearchWatcher implements TextWatcher {

    final ZwyContactDownActivity activity;

    ContactDownSearchWatcher(ZwyContactDownActivity zwycontactdownactivity) {
        activity = zwycontactdownactivity;
    }

    public void afterTextChanged(Editable editable) {

    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        if (activity.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            activity.scrollToTop();
        int l = charsequence.length();
        // Text typed while a load is running is dropped, not queued.
        if (activity.initialized) {
            if (l == 0) {
                activity.loadContacts(false);
            } else {
                activity.searchKeyword = charsequence.toString();
                activity.loadContacts(true);
            }
        }
    }
}
