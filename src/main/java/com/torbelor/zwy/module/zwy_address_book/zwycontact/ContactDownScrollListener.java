/*
 * Records the list's scroll state in the activity, so ContactDownSearchWatcher can scroll back to
 * the top when text changes mid-scroll. onScroll is left empty.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import android.widget.AbsListView;

class ContactDownScrollListener implements AbsListView.OnScrollListener {

    final ZwyContactDownActivity activity;

    ContactDownScrollListener(ZwyContactDownActivity zwycontactdownactivity) {
        activity = zwycontactdownactivity;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k) {

    }

    public void onScrollStateChanged(AbsListView abslistview, int i) {
        activity.scrollState = i;
    }
}
