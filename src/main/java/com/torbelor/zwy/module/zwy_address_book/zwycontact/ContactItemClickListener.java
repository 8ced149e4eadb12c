/*
 * Routes a tap in the top-level contact list by the row's type. A type 1 row (a group) opens
 * ZwyContactDownActivity for that group, and a type 0 row opens AddressBookDetailActivity with the
 * tapped contact. Other types are ignored.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.Personal;
import com.torbelor.zwy.entity.ZwyContact;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

    final ZwyContactActivity activity;

    ContactItemClickListener(ZwyContactActivity zwycontactactivity) {
        activity = zwycontactactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (i <= adapterview.getCount()) {
            ZwyContact zwycontact = (ZwyContact) adapterview.getItemAtPosition(i);
            if (zwycontact.getType() == 1) {
                Intent intent = new Intent(activity, ZwyContactDownActivity.class);
                // A new Personal is built from personalInfo's eccode, phone and EC name.
                // ZwyContactDownActivity takes from it the eccode it uses to name its member_ and
                // group_ tables.
                intent.putExtra("personal", new Personal(activity.personalInfo.getEccode(),
                        activity.personalInfo.getPhone(), activity.personalInfo.getInfo()
                                .getEcName()));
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
