/*
 * Handles results on the activity's handler. Message 0 carries the uploaded avatar URL in its
 * bundle and starts AvatarUploadTask on the shared thread pool. Message 1, which that task sends
 * on success, shows a toast confirming the save.
 */
package com.torbelor.zwy.dialogue.myinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;

class MyInfoHandler extends Handler {

	final MyInfoActivity activity;

	MyInfoHandler(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch (msg.what) {
			case 0: {
				String avatarUrl = data.getString("avatarUrl");
				LogUtils.logDebug("wk", "MyInfoAvtivity修改头像请求路径  = " + avatarUrl);
				ThreadPoolManager.getInstance().executor.execute(new AvatarUploadTask(this, avatarUrl));
				break;
			}
			case 1:
				ToastUtils.showToast(activity, "头像保存成功");
				break;
		}
	}
}
