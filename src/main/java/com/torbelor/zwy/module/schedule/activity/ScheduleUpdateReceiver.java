/*
 * Reloads the schedule list on ScheduleMain whenever a broadcast it is registered for arrives. The
 * intent's contents are never read.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

    class ScheduleUpdateReceiver extends BroadcastReceiver {
	final ScheduleMain main;

	ScheduleUpdateReceiver(ScheduleMain main) {
	    super();
	    this.main = main;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	    // 日程新增、修改或删除后重新加载列表
	    main.reloadSchedules();
	}
    }
