/*
 * Applies the mode picked in the dialog opened by ModeClickListener: the text box shows the chosen
 * entry, and the index is stored under "mode".
 */
package com.torbelor.zwy.menu.more.avoiddisturb.setting;

import android.content.DialogInterface;

import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.view.OptionListDialog;

class ModeDismissListener implements DialogInterface.OnDismissListener {
	final ModeClickListener clickListener;
	private final OptionListDialog dialog;

	ModeDismissListener(ModeClickListener clickListener, OptionListDialog dialog) {
		this.clickListener = clickListener;
		this.dialog = dialog;
	}

	/** 当下拉列表隐藏时设置列表框的文字，并将模式的设置状态写入preference缓存 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		int selectedIndex = this.dialog.selectedIndex;
		// -1 leaves both the text and the preference unchanged.
		if (selectedIndex != -1) {
			this.clickListener.activity.modeText
					.setText((CharSequence) this.clickListener.activity.modeList
							.get(selectedIndex));
			// Only the preference is written; the activity's modeIndex field keeps the value read
			// in initState.
			PreferenceUtils.putInt2(this.clickListener.activity,
					"avoidsettingtable", "mode", selectedIndex);
		}
	}
}
