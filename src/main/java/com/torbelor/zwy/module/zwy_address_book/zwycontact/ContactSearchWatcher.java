/*
 * Drives search in ZwyContactActivity from the search box, acting only once simChanged is set.
 * Empty text clears loadingMore and reloads the full list. Other text sets loadingMore and, once
 * the last load has finished (loaded), runs a member search using the text as searchKeyword.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AbsListView;

class ContactSearchWatcher implements TextWatcher {

    final ZwyContactActivity activity;

    ContactSearchWatcher(ZwyContactActivity zwycontactactivity) {
        activity = zwycontactactivity;
    }

    public void afterTextChanged(Editable editable) {

    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        if (activity.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            activity.scrollToTop();
        int l = charsequence.length();
        if (activity.simChanged) {
            if (l == 0) {
                // loadingMore is cleared before the reload, so ContactListRefreshTask drops any
                // search result that is still pending.
                activity.setLoadingMore(false);
                activity.loadContacts(false);
            } else {
                activity.setLoadingMore(true);
            }
            if (ZwyContactActivity.loaded && l > 0) {
                activity.searchKeyword = charsequence.toString();
                activity.loadContacts(true);
            }
        }
    }
}
