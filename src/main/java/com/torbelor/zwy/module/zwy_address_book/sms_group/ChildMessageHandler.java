/*
 * Runs on the main thread and applies results that background loaders post for
 * SmsGroupAddDialogChildActivity's list. Message 1 builds the adapter on first use, sets the title
 * to the department name and binds the loaded selectedList. Message 3 only redraws after the items
 * were replaced elsewhere. Any other code is ignored.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.os.Handler;
import android.os.Message;

class ChildMessageHandler extends Handler {
	ChildMessageHandler(SmsGroupAddDialogChildActivity activity) {
		super();
		this.activity = activity;
	}

	final SmsGroupAddDialogChildActivity activity;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// The adapter is created once; later loads reuse it and only swap its items.
			if (this.activity.contactAdapter == null) {
				this.activity.contactAdapter = new GroupContactAdapter(
						this.activity, null);
				this.activity.contactAdapter
						.setAllowGroupSelect(this.activity.ecCheck);
				this.activity.contactAdapter
						.setSelfSelectable(this.activity.canChooseLoginNumber);
				this.activity.listView
						.setAdapter(this.activity.contactAdapter);
				this.activity.titleView.setText(this.activity.departName);

			}
			this.activity.contactAdapter
					.setItems(this.activity.selectedList);
			this.activity.contactAdapter.notifyDataSetChanged();
			this.activity.setLoading(true);
			break;
		// Precondition: message 1 must have run first, because this case uses contactAdapter
		// without a null check.
		case 3:
			this.activity.contactAdapter.notifyDataSetChanged();
			this.activity.setLoading(true);
			break;
		}
	}
}
