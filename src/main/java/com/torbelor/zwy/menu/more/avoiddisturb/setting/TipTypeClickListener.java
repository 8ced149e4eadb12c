/*
 * Opens an option dialog listing tipTypeList, suffixes included, when the tip-type text box is
 * clicked; a TipTypeDismissListener then applies the choice.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.setting;

import android.view.View;

import com.torbelor.zwy.view.OptionListDialog;

/** 设置拦截提醒方式下拉列表，在列表隐藏后执行事件监听器 */
class TipTypeClickListener implements View.OnClickListener {
	final AvoidSettingActivity activity;

	TipTypeClickListener(AvoidSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final OptionListDialog dialog = new OptionListDialog(this.activity,
				"拦截模式", this.activity.tipTypeList);
		dialog.show();
		// Attached after show; it runs when the dialog is later dismissed.
		dialog.setOnDismissListener(new TipTypeDismissListener(this, dialog));
	}
}
