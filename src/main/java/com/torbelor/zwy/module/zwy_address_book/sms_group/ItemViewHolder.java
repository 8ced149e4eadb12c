/*
 * Caches the views of one picker row so getView can refill a recycled row without looking them up
 * again.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.widget.TextView;

import com.torbelor.zwy.module.zwy_address_book.cusview.MyCheckBox;

class ItemViewHolder {
    TextView nameView;
    TextView bottomLeftView0;
    TextView bottomLeftView1;
    MyCheckBox checkBox;
    final GroupContactAdapter adapter;

    ItemViewHolder(GroupContactAdapter groupContactAdapter) {
        adapter = groupContactAdapter;
    }
}
