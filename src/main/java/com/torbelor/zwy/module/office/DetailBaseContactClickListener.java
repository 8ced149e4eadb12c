/*
 * Click handler that opens the contact-editing screen from the DetailBase activity.
 */
package com.torbelor.zwy.module.office;

import android.content.Intent;
import android.view.View;

import com.torbelor.zwy.module.addressbook.EditContactActivity;

class DetailBaseContactClickListener implements View.OnClickListener {
    final DetailBase base;
    DetailBaseContactClickListener(final DetailBase base) {
        this.base = base;
    }

    @Override
    public void onClick(View v) {
        // An empty handle field makes the click do nothing. Otherwise the screen is opened with no
        // extras, so nothing from the field is passed along.
        if (!base.handleEditText.getText().toString().equals("")) {
            Intent intent = new Intent(base.activity,
                    EditContactActivity.class);

            base.startActivity(intent);
        }
    }
}
