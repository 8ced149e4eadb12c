/*
 * Receives the results of the auditor-list request on the host activity. Message 0 appends the
 * returned users to app.notifications, refreshes the adapter and stamps the current time in
 * app.resultMap under the user id. Messages 1 and 2 close the activity with result codes 31 and
 * 32, passing resultDec back in the Intent.
 */
package com.torbelor.zwy.module.sms;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.entity.EcUserDto;
import com.torbelor.zwy.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
class SmsPersonHandler extends Handler {
	
	SmsPersonHandler(final SmsPersonActivity host) {
		this.host = host;
	}
	
	final SmsPersonActivity host;
	@Override
	public void handleMessage(Message msg) {
		// Every incoming message must carry a HashMap in obj, even for what values that are then
		// ignored by the switch.
		HashMap<Object, Object> resultMap = (HashMap<Object, Object>) msg.obj;
		String resultDec = (String) resultMap.get("resultDec");
		
		switch (msg.what) {
		case 0:
			LogUtils.logVerbose("QLM","获取成功");
			List<EcUserDto> users = (List<EcUserDto>) resultMap.get("data");
			if (users != null && users.size() > 0) {
				host.app.notifications.addAll(users);
				host.adapter.notifyDataSetChanged();
				
				// The map is cleared before the time is stored, so it keeps only this user's
				// latest stamp, and only after a non-empty list has been received.
				host.app.resultMap.clear();
				host.app.resultMap.put(host.app.userId, System.currentTimeMillis());		// 获取成功，更新操作成功时间
			}
			break;
		case 1:
			Intent data = new Intent();
			data.putExtra("resultDec", resultDec);
			host.setResult(31, data);
			host.finish();
			break;
		case 2:
			Intent intent = new Intent();
			intent.putExtra("resultDec", resultDec);
		
			host.setResult(32, intent);
			host.finish();
			break;
		}
	}
}
