/*
 * Shows the progress of ContactPhoneLookupTask on the main thread. Message 0 opens a progress
 * dialog naming the contact, 2 closes it and shows a toast saying no number was found, and 1
 * closes it and opens MainActivity_contact for the found number.
 */
package com.torbelor.zwy.module.mian;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.module.zwy_address_book.MainActivity_contact;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

class PhoneLookupHandler extends Handler {
	final MainTabActivity activity;

	PhoneLookupHandler(MainTabActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String name = (String) msg.obj;
			ProgressDialogHelper.getInstance().showProgressDialog(activity, "正在查询" + name + "的电话号码...", false);
			break;
		case 2:
			ProgressDialogHelper.getInstance().dismissDialog();
			name = (String) msg.obj;
			String text = "没有查询到" + name + "的电话号码";
			ToastUtils.showToast(activity, text);

			break;
		case 1:
			ProgressDialogHelper.getInstance().dismissDialog();
			String phone = (String) msg.obj;
			Intent intent = new Intent();
			intent.setClass(activity, MainActivity_contact.class);
			// The extras are goWhere set to 0 and phone holding the found number, and they travel
			// with the intent to the started screen.
			intent.putExtra("goWhere", 0);
			intent.putExtra("phone", phone);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
