/*
 * Receives the result of the moderation-permission request that SmsMainActivity starts, and
 * decides which layout that activity ends up with. A message with what 0 carries a "data" map
 * holding "haveMsgModeration". A message with what 1 carries an error text under "resultDec".
 */
package com.torbelor.zwy.module.sms;

import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.utils.ToastUtils;

import java.util.HashMap;

/***处理短彩信审核权限请求结果的Handler*/
class ModerationStatusHandler extends Handler {
	
	final SmsMainActivity owner;
	
	ModerationStatusHandler(SmsMainActivity owner){
		this.owner = owner;
	}
	
	//依据返回的失败码实现不同的业务逻辑
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		HashMap<String, Object> resultMap = (HashMap<String, Object>) msg.obj;
		switch (msg.what) {
			//获取短彩信内容审核权限信息成功
			case 0:
				HashMap<String, String> moderationStatusMap = (HashMap<String, String>)resultMap.get("data");
				String moderationStatus = moderationStatusMap.get("haveMsgModeration");
				// "true" or "false" in any letter case stores the flag and then builds the full
				// tab layout through initTabs(true). Any other value, including a missing one,
				// skips the flag and calls initTabs(false), which leaves the fallback layout in
				// place.
				if ("true".equalsIgnoreCase(moderationStatus)) {
					owner.setModerationEnabled(true);
				} else if ("false".equalsIgnoreCase(moderationStatus)) {
					owner.setModerationEnabled(false);
				} else {
					owner.initTabs(false);
					break;
				}
				owner.initTabs(true);
				break;	
			//获取短彩信内容审核权限信息失败
			case 1:
				// On failure the tabs are not built, and the server's description is shown as a
				// toast.
				owner.initTabs(false);
				String errorMessage = (String)resultMap.get("resultDec");
				ToastUtils.showToast(owner, errorMessage);
				break;
		}
	}

}
