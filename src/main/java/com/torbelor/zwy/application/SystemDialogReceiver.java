/*
 * Registered by GlobalApp for ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends when, among
 * other cases, the Home key is pressed; each such broadcast sets MessageService.inBackground to
 * true, and nothing here sets it back.
 */
package com.torbelor.zwy.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbelor.zwy.service.MessageService;

/**
 * 系统对话框关闭（如按下Home键）时通知消息服务
 */
class SystemDialogReceiver extends BroadcastReceiver {

  final GlobalApp app;

  SystemDialogReceiver(GlobalApp app) {
      super();
      this.app = app;
  }

	@Override
	public void onReceive(Context context, Intent intent) {
		MessageService.inBackground=true;
	}
}
