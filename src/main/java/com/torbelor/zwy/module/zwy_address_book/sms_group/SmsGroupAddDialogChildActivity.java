/*
 * Picker for one group's members, opened from SmsGroupItemClickListener. It installs
 * ChildMessageHandler, reads the group name and id (groupI, default 0) and the forwarded flags,
 * and shows the back-to-parent view. It then submits LoadChildContactsTask.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torbelor.zwy.utils.ThreadPoolManager;

@SuppressLint("HandlerLeak")
public class SmsGroupAddDialogChildActivity extends SmsGoupBaseActivity {
	String departName = "";
	int groupIndex=0;
	private void loadChildContacts(){
		ThreadPoolManager.getInstance().executor.execute(new LoadChildContactsTask(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new ChildMessageHandler(this);
		Intent intent = getIntent();
		departName = intent.getStringExtra("departName");
		groupIndex=intent.getIntExtra("groupI", 0);
		// toParentView is bound by initViews inside super.onCreate, so this call must follow it.
		toParentView.setVisibility(View.VISIBLE);
		ecCheck=intent.getBooleanExtra("eccanchek", false);
		onlyEc=getIntent().getBooleanExtra("only_ec",false);
		needEcTable=getIntent().getBooleanExtra("need_use_ec_table",false);
		canChooseLoginNumber=getIntent().getBooleanExtra("can_choose_login_number", true);
		loadChildContacts();
	}
}
