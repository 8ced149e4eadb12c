/*
 * Applies the tip type picked in the dialog opened by TipTypeClickListener. It shows the choice in
 * the text box, stores it under "tiptype" and updates the activity's tipTypeIndex, and when the
 * switch is on it dials the matching forwarding code.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.setting;

import android.content.DialogInterface;

import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.view.OptionListDialog;

class TipTypeDismissListener implements DialogInterface.OnDismissListener {
	final TipTypeClickListener clickListener;
	private final OptionListDialog dialog;

	TipTypeDismissListener(TipTypeClickListener clickListener, OptionListDialog dialog) {
		this.clickListener = clickListener;
		this.dialog = dialog;
	}

	/** 当下拉列表隐藏时设置列表框的文字，将拦截提醒方式的设置状态写入preference缓存，并执行呼叫转移操作 */
	@Override
	public void onDismiss(DialogInterface dialog1) {
		int selectedIndex = this.dialog.selectedIndex;
		// -1 leaves everything unchanged and dials nothing.
		if (selectedIndex != -1) {
			this.clickListener.activity.tipTypeText
					.setText((CharSequence) this.clickListener.activity.tipTypeList
							.get(selectedIndex));
			PreferenceUtils.putInt2(this.clickListener.activity,
					"avoidsettingtable", "tiptype", selectedIndex);
			// Set before applyMode so the new type is used; for example, choosing index 2 with the
			// switch on dials forwardAltCode.
			this.clickListener.activity.tipTypeIndex = selectedIndex;
			// With the switch off, the type is only saved and nothing is dialed.
			if (this.clickListener.activity.switchState == 0) {
				this.clickListener.activity
						.applyMode(this.clickListener.activity.tipTypeIndex);
			}
		}
	}
}
