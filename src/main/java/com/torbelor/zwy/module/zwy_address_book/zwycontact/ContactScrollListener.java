/*
 * Stores the list's scroll state on ZwyContactActivity, where ContactSearchWatcher reads it to
 * decide whether to scroll back to the top. onScroll does nothing.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import android.widget.AbsListView;

class ContactScrollListener implements AbsListView.OnScrollListener {

    final ZwyContactActivity activity;

    ContactScrollListener(ZwyContactActivity zwycontactactivity) {
        activity = zwycontactactivity;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k) {

    }

    public void onScrollStateChanged(AbsListView abslistview, int i) {
        activity.scrollState = i;
    }
}
