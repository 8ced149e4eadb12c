/*
 * Turns save progress messages from the detail screen into UI steps. What 0 opens a saving dialog;
 * what 1 closes it, shows a success toast and finishes; what 2 closes it and shows a failure toast
 * while leaving the screen open for another try.
 */
package com.torbelor.zwy.module.zwy_address_book.localcontact;

import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * 当前类注释:保存联系人(handler)
 * 
 */
class SaveContactHandler extends Handler {
	final LocalContactsDetailActiviyy activity;
	
	/**
	 * Creates a new instance of SaveContactHandler.
	 * 
	 * @param contactsLocationActivity
	 */
	SaveContactHandler(LocalContactsDetailActiviyy contactsLocationActivity) {
		activity = contactsLocationActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other what values are ignored.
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
			ToastUtils.showToast(activity,activity.getString(R.string.modify_success));
			activity.finish();
			break;
		case 2:
			ProgressDialogHelper.getInstance().dismissDialog();
			ToastUtils.showToast(activity,activity.getString(R.string.modify_failed));
			break;
		}
	}
	
	

}
