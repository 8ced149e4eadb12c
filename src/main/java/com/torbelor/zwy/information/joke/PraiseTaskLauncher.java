/*
 * Static entry point that queues a PraiseTask on the shared thread pool, so the praise request
 * runs off the caller's thread. taskCode becomes the task's action: 1 to praise, 2 to remove.
 */
package com.torbelor.zwy.information.joke;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.utils.ThreadPoolManager;

@SuppressLint("HandlerLeak")
public class PraiseTaskLauncher {

	public static void submitPraise(int id, Context context, Handler handler,
			GlobalApp app, int taskCode) {
		ThreadPoolManager.getInstance().executor.execute(new PraiseTask(app, taskCode, id,
				context, handler));
	}
}
