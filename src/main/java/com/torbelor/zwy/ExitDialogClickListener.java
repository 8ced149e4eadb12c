/*
 * Handles the exit dialog's click: it dismisses the FilletDialog first and then finishes the
 * StatupActivity it was built with.
 */
package com.torbelor.zwy;

import android.view.View;

import com.torbelor.zwy.view.FilletDialog;

class ExitDialogClickListener implements View.OnClickListener {
	final StatupActivity activity;
	
	private final FilletDialog dialog;
	
	ExitDialogClickListener(StatupActivity activity,FilletDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 关闭该对话框
		dialog.dismiss();
		activity.finish();
	}
}
