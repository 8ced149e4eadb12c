/*
 * Click handler for a call-record row's message icon: opens ThreadDetailListActivity with the
 * record's number and name as the "phone" and "name" extras, started from the adapter's context.
 * Each instance is tied to the one CallData it was built with.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import android.content.Intent;
import android.view.View;

import com.torbelor.zwy.entity.CallData;
import com.torbelor.zwy.module.zwy_address_book.sms_single.sms.ThreadDetailListActivity;

class OpenThreadClickListener implements View.OnClickListener {

	private final CallData callData;
	final CallRecordAdapter adapter;

	OpenThreadClickListener(CallRecordAdapter adapter, CallData callData) {
		this.adapter = adapter;
		this.callData = callData;
	}

	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ThreadDetailListActivity.class);
		intent.putExtra("phone", callData.getNumber());
		intent.putExtra("name", callData.getName());
		adapter.context.startActivity(intent);
	}

}
