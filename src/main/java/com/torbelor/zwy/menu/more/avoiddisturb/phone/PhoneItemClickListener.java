/*
 * Opens a two-option dialog when a record row is clicked, after saving the row index in the
 * activity for the dismiss listener.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.phone;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.view.OptionListDialog;

import java.util.ArrayList;
import java.util.List;

/** ListView点击弹出回拨或删除 */
class PhoneItemClickListener implements AdapterView.OnItemClickListener {
	final PhoneAvoidActivity activity;

	PhoneItemClickListener(PhoneAvoidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		this.activity.selectedPosition = position;
		List optionList = new ArrayList();
		// The order sets the indices PhoneDialogDismissListener switches on: call back is 0 and
		// delete is 1.
		optionList.add("回拨");
		optionList.add("删除");
		final OptionListDialog dialog = new OptionListDialog(this.activity,
				"请选择操作", optionList);
		dialog.show();
		// The listener is attached after show; it still runs, because it is called when the dialog
		// is later dismissed.
		dialog.setOnDismissListener(new PhoneDialogDismissListener(this,
				dialog));
	}
}
