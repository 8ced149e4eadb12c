/*
 * Acts on the option picked in the add-method dialog once the dialog closes. Index 0 or 1 opens
 * the contact picker with a "where" extra of group or local, and index 2 opens the manual entry
 * screen. Each Intent carries "chooseIndex" "0" when the list activity shows tab 0 and "1"
 * otherwise, passing on which list was showing.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.blackwhitelist;

import android.content.DialogInterface;
import android.content.Intent;

import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupAddDialogActivity;
import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupAddManualActivity;
import com.torbelor.zwy.view.OptionListDialog;

// 添加方式选择dialog的关闭事件监听器
class AddOptionDismissListener implements DialogInterface.OnDismissListener {

	final AvoidListClickListener owner;

	private final OptionListDialog dialog;

	AddOptionDismissListener(AvoidListClickListener avoidListClickListener,
			OptionListDialog optionlistdialog) {
		owner = avoidListClickListener;
		dialog = optionlistdialog;
	}

	public void onDismiss(DialogInterface dialoginterface) {
		
		// The index values follow the order of the options built in AvoidListClickListener; any
		// value other than 0, 1 or 2 starts nothing.
		switch (dialog.selectedIndex) {

			// 从单位联系人中添加
		case 0:
			Intent groupIntent = new Intent(owner.activity,
					SmsGroupAddDialogActivity.class);
			groupIntent.putExtra("where", "group");
			if (owner.activity.currentTab == 0) {
				groupIntent.putExtra("chooseIndex", "0");
			} else {
				groupIntent.putExtra("chooseIndex", "1");
			}
			owner.activity.startActivity(groupIntent);
			break;
			// 从本地联系人中添加
		case 1:
			Intent localIntent = new Intent(owner.activity,
					SmsGroupAddDialogActivity.class);
			localIntent.putExtra("where", "local");
			if (owner.activity.currentTab == 0) {
				localIntent.putExtra("chooseIndex", "0");
			} else {
				localIntent.putExtra("chooseIndex", "1");
			}
			owner.activity.startActivity(localIntent);
			break;

		case 2:
			// 手动添加
			Intent manualIntent = new Intent(owner.activity,
					SmsGroupAddManualActivity.class);

			if (owner.activity.currentTab == 0) {
				manualIntent.putExtra("chooseIndex", "0");
			} else {
				manualIntent.putExtra("chooseIndex", "1");
			}
			owner.activity.startActivity(manualIntent);
			break;

		}

	}
}
