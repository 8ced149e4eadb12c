/*
 * Sets up the shared thread pool with the activity, then posts an empty message to the activity's
 * handler after a delay, which ends the splash wait.
 */
package com.torbelor.zwy;

import android.os.Message;

import com.torbelor.zwy.utils.ThreadPoolManager;

class SplashDelayTask implements Runnable {
	final StatupActivity activity;
	
	SplashDelayTask(StatupActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		ThreadPoolManager.getInstance().configureThreadPool(activity);
		// 闪烁屏延时3秒后发送消息
		activity.handler.sendMessageDelayed(new Message(), 3000L);
	}
}
