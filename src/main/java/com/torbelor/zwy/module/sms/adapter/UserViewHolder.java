/*
 * Caches the radio button, name and phone views of one user row so SelectableUserAdapter.getView
 * can reuse them through the row's tag.
 */
package com.torbelor.zwy.module.sms.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

class UserViewHolder {
    final SelectableUserAdapter owner;

    UserViewHolder(SelectableUserAdapter selectableUserAdapter) {
        this.owner = selectableUserAdapter;
    }

    RadioButton choiceBox;
    TextView nameText;
    TextView telText;
}
