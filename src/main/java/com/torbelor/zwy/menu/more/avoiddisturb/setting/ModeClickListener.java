/*
 * Opens an option dialog listing modeList when the mode text box is clicked, and hands the result
 * to a ModeDismissListener, which saves the chosen mode.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.setting;

import android.view.View;

import com.torbelor.zwy.view.OptionListDialog;

/** 设置拦截模式下拉列表，在列表隐藏后执行事件监听器 */
class ModeClickListener implements View.OnClickListener {
	final AvoidSettingActivity activity;

	ModeClickListener(AvoidSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final OptionListDialog dialog = new OptionListDialog(this.activity,
				"拦截模式", this.activity.modeList);
		dialog.show();
		// Attached after show; the listener runs when the dialog is later dismissed.
		dialog.setOnDismissListener(new ModeDismissListener(this, dialog));
	}
}
