/*
 * Reacts to the long-press menu closing. When index 0 (edit) was picked, it opens a rename dialog
 * filled with the selected member's current name. It then chains a RenameDismissListener to that
 * dialog to read back the typed name.
 */
package com.torbelor.zwy.personal.activity;

import android.content.DialogInterface;

import com.torbelor.zwy.entity.Member;
import com.torbelor.zwy.view.FreeAddressDialog;
import com.torbelor.zwy.view.OptionListDialog;

/**
 * 编辑菜单消失监听器
 * 
 */
 class EditMenuDismissListener implements DialogInterface.OnDismissListener {
	final FreeAddressBookActivity activity;
	private final OptionListDialog menu;

	EditMenuDismissListener(FreeAddressBookActivity activity,OptionListDialog menu) {
		this.activity = activity;
		this.menu = menu;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The menu holds only one entry, so any index other than 0 does nothing.
		switch (menu.selectedIndex) {
		case 0: // 编辑
			// 弹出编辑框
			FreeAddressDialog dlg = new FreeAddressDialog(activity,
					((Member) activity.members.get(activity.selectedIndex)).memberName);
			dlg.show();
			// Passes this listener on so the rename listener can reach the activity through it.
			dlg.setOnDismissListener(new RenameDismissListener(this,dlg));
			break;
		}
	}

}
