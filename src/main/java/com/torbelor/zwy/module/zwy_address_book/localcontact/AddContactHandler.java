/*
 * Turns the two progress messages from AddContactTask into UI steps on the thread that built it:
 * what 0 shows a saving dialog, and what 1 closes the dialog and finishes the add screen.
 */
package com.torbelor.zwy.module.zwy_address_book.localcontact;

import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.utils.ProgressDialogHelper;

/**
 * 当前类注释:新增联系人Handler
 * 
 */
class AddContactHandler extends Handler {
	final AddLocalContactActivity activity;
	/**
	 * Creates a new instance of AddContactHandler.
	 * 
	 * @param contactsLocationActivity
	 */
	AddContactHandler(AddLocalContactActivity contactsLocationActivity) {
		activity = contactsLocationActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		// Any other what value is ignored.
		switch (msg.what) {
		/**
		 * 开始保存
		 */
		case 0:
			ProgressDialogHelper.getInstance().showProgressDialog(activity,"正在保存请稍后...",false);
			break;
		/**
		 * 保存成功
		 */
		case 1:
			ProgressDialogHelper.getInstance().dismissDialog();
			activity.finish();
			break;
		}
	}
	
	

}
