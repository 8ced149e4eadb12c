/*
 * When the NiceDialog is dismissed, reads its result: 0 only runs the SD card check, 1 creates the
 * shortcut first and then checks the SD card, and any other value does nothing.
 */
package com.torbelor.zwy;

import android.content.DialogInterface;

import com.torbelor.zwy.view.NiceDialog;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final StatupActivity activity;
	
	private final NiceDialog dialog;
	
	DialogDismissListener(StatupActivity activity,NiceDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		switch (this.dialog.result) {
		case 0:
			activity.checkSdCard();
			return;
		case 1:
			activity.createShortcut();
			activity.checkSdCard();
			return;
		}
	}
	
	
}
