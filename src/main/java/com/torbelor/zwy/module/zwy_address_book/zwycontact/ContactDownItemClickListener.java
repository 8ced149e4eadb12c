/*
 * Routes a tap in the drill-down list by the row's type. A type 1 row (a group) opens another
 * ZwyContactDownActivity for that group, passing the same personal extra plus the group's name and
 * id. A type 0 row (a member) opens AddressBookDetailActivity with the contact, and other types
 * are ignored.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.ZwyContact;

class ContactDownItemClickListener implements AdapterView.OnItemClickListener {

    final ZwyContactDownActivity activity;

    ContactDownItemClickListener(ZwyContactDownActivity zwycontactdownactivity) {
        activity = zwycontactdownactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (i <= activity.contacts.size()) {
            ZwyContact zwycontact = (ZwyContact) adapterview.getItemAtPosition(i);
            // Type 1 is the group row that ContactListAdapter renders with a member count, so
            // tapping it drills one level deeper.
            if (zwycontact.getType() == 1) {
                Intent intent = new Intent(activity, ZwyContactDownActivity.class);
                intent.putExtra("personal", activity.personal);
                intent.putExtra("departName", zwycontact.getGroupname());
                intent.putExtra("groupI", zwycontact.getGroupid());
                activity.startActivity(intent);
            } else {
                int j = zwycontact.getType();
                if (j == 0) {
                    Intent intent1 = new Intent(activity, AddressBookDetailActivity.class);
                    intent1.putExtra("zwycontact", zwycontact);
                    activity.startActivity(intent1);
                }
            }
        }
    }
}
