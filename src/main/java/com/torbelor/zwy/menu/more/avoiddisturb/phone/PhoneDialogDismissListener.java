/*
 * Acts on the choice made in the option dialog opened by PhoneItemClickListener, using the row
 * index the activity saved at click time. Index 0 calls the record's number back, and index 1
 * deletes the record from both the list and the database.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.phone;

import android.content.DialogInterface;

import com.torbelor.zwy.entity.CallData;
import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.view.OptionListDialog;

class PhoneDialogDismissListener implements DialogInterface.OnDismissListener {
	final PhoneItemClickListener itemListener;
	private final OptionListDialog dialog;

	PhoneDialogDismissListener(PhoneItemClickListener itemListener, OptionListDialog dialog) {
		this.itemListener = itemListener;
		this.dialog = dialog;
	}

	/** 弹出的列表点了确定后获取所选项目,选回拨则获取CallData中的Number，并执行回拨操作；
	 * 选删除则从数据库和列表中都删除响应数据，并让adapter更新显示。 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		String number;
		// Any index other than 0 or 1 does nothing.
		switch (this.dialog.selectedIndex) {
		case 0:
			number = this.itemListener.activity.callAdapter.getCallData(
					this.itemListener.activity.selectedPosition).getNumber();
			// An empty number is skipped instead of dialed.
			if (!StringUtils.isEmpty(number)) {
				DeviceUtils.callPhone(this.itemListener.activity, number);
			}
			break;
		case 1:
			CallData callData = this.itemListener.activity.callAdapter
					.getCallData(this.itemListener.activity.selectedPosition);
			// The keys are read before the removal, because afterwards selectedPosition would
			// point at the next record or past the end.
			String keyNumber = callData.getNumber();
			String keyDate = callData.getDate();
			this.itemListener.activity.callAdapter.getItems().remove(
					this.itemListener.activity.selectedPosition);
			this.itemListener.activity.callAdapter.notifyDataSetChanged();
			// The database row is found by the number and the full date string together.
			this.itemListener.activity.callManager.deleteAvoidRecordByKeys(
					keyNumber, keyDate);
		}
	}
}
