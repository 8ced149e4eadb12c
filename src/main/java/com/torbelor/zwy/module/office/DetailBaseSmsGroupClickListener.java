/*
 * Click handler that opens the SMS group selection dialog activity from DetailBase.
 */
package com.torbelor.zwy.module.office;

import android.content.Intent;
import android.view.View;

import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupAddDialogActivity;

class DetailBaseSmsGroupClickListener implements View.OnClickListener {
    final DetailBase base;
    DetailBaseSmsGroupClickListener(final DetailBase base) {
        this.base = base;
    }

    @Override
    public void onClick(View v) {
        // The extras select group mode, set the ec-only flags and the ec table flag, and preselect
        // DetailBase's defaultCode as chooseIndex. They also disallow choosing the login number.
        Intent intent = new Intent(base.activity,
                SmsGroupAddDialogActivity.class);

        intent.putExtra("where", "group");
        intent.putExtra("eccanchek", true);
        intent.putExtra("chooseIndex", base.defaultCode);
        intent.putExtra("only_ec", true);
        intent.putExtra("need_use_ec_table", true);
        intent.putExtra("can_choose_login_number", false);

        base.startActivity(intent);
    }
}
