/*
 * Top-level picker. After the base setup it installs DialogMessageHandler and reads the where,
 * eccanchek, activity, only_ec, need_use_ec_table and can_choose_login_number extras. It then
 * submits LoadDialogContactsTask.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.os.Bundle;

import com.torbelor.zwy.utils.ThreadPoolManager;

@SuppressLint("HandlerLeak")
public class SmsGroupAddDialogActivity extends SmsGoupBaseActivity {
	BroadcastReceiver receiver = new ContactRefreshReceiver(this);
	int activityCode;

	final void loadDialogContacts(){
		ThreadPoolManager.getInstance().executor.execute(new LoadDialogContactsTask(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base class never assigns handler, so it must be set here before loading starts.
		handler = new DialogMessageHandler(this);
		where=getIntent().getStringExtra("where");
		ecCheck=getIntent().getBooleanExtra("eccanchek",false);
		activityCode=getIntent().getIntExtra("activity",0);
		onlyEc=getIntent().getBooleanExtra("only_ec",false);
		needEcTable=getIntent().getBooleanExtra("need_use_ec_table",false);
		canChooseLoginNumber=getIntent().getBooleanExtra("can_choose_login_number",true);
		loadDialogContacts();
	}

}
