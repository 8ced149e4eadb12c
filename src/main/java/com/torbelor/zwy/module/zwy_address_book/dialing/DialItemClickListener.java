/*
 * Turns a tap on a list row into an ACTION_CALL for that row's number. Which list the position
 * indexes is picked by showCallRecords, so that flag must match the adapter currently set on the
 * ListView: call records give the CallData number, members give the ZwyMember mobile.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.CallData;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.utils.LogUtils;

class DialItemClickListener implements AdapterView.OnItemClickListener {

	/** 外部类 */
	final DialingActivity activity;

	DialItemClickListener(DialingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String num;
		if (activity.showCallRecords) {
			CallData callData = (CallData) activity.callRecordAdapter.getRecords().get(position);
			num = callData.getNumber();
		}
		else {
			ZwyMember model = (ZwyMember) activity.memberAdapter.getMembers().get(position);
			num = model.getMemberMobile();
		}
		LogUtils.logError("test", "onItemClick");
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + num));
		activity.startActivity(intent);
	}

}
