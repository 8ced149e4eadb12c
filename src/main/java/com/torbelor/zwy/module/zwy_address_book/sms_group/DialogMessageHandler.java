/*
 * Main-thread handler for SmsGroupAddDialogActivity that applies what LoadDialogContactsTask
 * posts. Message 1 builds the adapter once, titles the screen by source and binds selectedList.
 * Message 3 redraws. Message 2 shows a dialog that ActionConstants builds from the database helper
 * and the receiver.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.view.ActionConstants;

class DialogMessageHandler extends Handler {
	DialogMessageHandler(SmsGroupAddDialogActivity activity) {
		super();
		this.activity = activity;
	}

	final SmsGroupAddDialogActivity activity;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (activity.contactAdapter == null) {
				activity.contactAdapter = new GroupContactAdapter(activity,
						null);
				activity.contactAdapter
						.setAllowGroupSelect(activity.ecCheck);
				activity.contactAdapter
						.setSelfSelectable(activity.canChooseLoginNumber);
				activity.listView
						.setAdapter(activity.contactAdapter);
				// Local contacts get a fixed title; every other source uses the enterprise name
				// from the loaded user info.
				if (activity.where.equals("local")) {
					activity.titleView
							.setText("本机联系人");
				} else {
					activity.titleView
							.setText(activity.userInfo.getInfo()
									.getEcName());
				}

			}
			activity.contactAdapter
					.setItems(activity.selectedList);
			activity.contactAdapter.notifyDataSetChanged();
			activity.setLoading(true);
			break;
		case 3:
			activity.contactAdapter.notifyDataSetChanged();
			activity.setLoading(true);
			break;
		// LoadDialogContactsTask posts this when the group table or the member table is empty.
		case 2:
			ActionConstants.createDialog(activity, activity.app.databaseHelper,
					activity.receiver).show();
			break;
		}
	}
}
