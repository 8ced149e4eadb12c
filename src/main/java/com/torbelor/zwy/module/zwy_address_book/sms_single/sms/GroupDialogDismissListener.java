/*
 * Turns the row picked in NewThreadActivity's contact-source dialog into an action when that
 * dialog closes. Rows 0 and 1 open SmsGroupAddDialogActivity with "where" set to "group" or
 * "local". Row 2 empties the current selection, and any other value does nothing.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import android.content.DialogInterface;
import android.content.Intent;

import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupAddDialogActivity;
import com.torbelor.zwy.view.OptionListDialog;

class GroupDialogDismissListener implements DialogInterface.OnDismissListener {
	private final OptionListDialog dialog;
	final NewThreadActivity activity;

	GroupDialogDismissListener(NewThreadActivity activity, OptionListDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The index is read from the OptionListDialog kept at construction; the onDismiss
		// parameter of the same name is not used.
		switch (this.dialog.selectedIndex) {
		case 0:
			Intent group = new Intent(activity, SmsGroupAddDialogActivity.class);
			group.putExtra("where", "group");
			group.putExtra("chooseIndex", "0");
			this.activity.startActivity(group);
			break;
		case 1:
			Intent local = new Intent(activity, SmsGroupAddDialogActivity.class);
			local.putExtra("where", "local");
			local.putExtra("chooseIndex", "0");
			this.activity.startActivity(local);
			break;

		case 2:
			activity.clear();
			break;
		default:
			break;
		}
	}
}
