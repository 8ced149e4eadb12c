/*
 * Applies GreetSmsLoadTask results. Code 0 wraps activity.smsList in a new GreetSmsAdapter and
 * sets it on the greeting list; code 1 shows a failure toast; other codes are ignored.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.module.schedule.adapter.GreetSmsAdapter;
import com.torbelor.zwy.utils.ToastUtils;

    class ScheduleShowBirthHandler extends Handler {
	final ScheduleShowBirthActivity activity;

	ScheduleShowBirthHandler(ScheduleShowBirthActivity activity) {
	    super();
	    this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 0:// 成功
		// This assignment gives GreetSmsItemClickListener the adapter it reads through
		// getSms(position).
		activity.smsAdapter = new GreetSmsAdapter(activity, activity.smsList);

		activity.greetingListView.setAdapter(activity.smsAdapter);
		break;
	    case 1:// 失败
		ToastUtils.showToast(activity, "获取祝福短信失败!");
		break;
	    }
	}
    }
