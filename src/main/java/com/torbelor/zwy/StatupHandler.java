/*
 * Any message it receives, whatever its content, triggers the activity's first-run check unless
 * the activity is already finishing.
 */
package com.torbelor.zwy;

import android.os.Handler;
import android.os.Message;

class StatupHandler extends Handler {
	final StatupActivity activity;
	
	StatupHandler(StatupActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.isFinishing()) {
			//启动页终止后，检测是否第一次运行
			activity.checkFirstRun();
		}
	}
}
