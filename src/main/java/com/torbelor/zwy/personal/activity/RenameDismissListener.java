/*
 * Reads the text left in the rename dialog when it closes. A non-empty value becomes the
 * activity's newName and starts the rename task; an empty one sends nothing.
 */
package com.torbelor.zwy.personal.activity;

import android.content.DialogInterface;

import com.torbelor.zwy.view.FreeAddressDialog;

/**
 * 重命名框消失监听
 * 
 *
 */
 class RenameDismissListener implements DialogInterface.OnDismissListener {
	 final EditMenuDismissListener parent;
	private final FreeAddressDialog dlg;

	RenameDismissListener(EditMenuDismissListener parent,FreeAddressDialog dlg) {
		this.parent = parent;
		this.dlg = dlg;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
				if (!dlg.address.equals("")) {
					parent.activity.newName = dlg.address;
					parent.activity.renameMember();
				}
			}
}
