/*
 * Reads schedule history from the local database into main.cachedSchedules, then sends message 3,
 * so the handler sees the field already set.
 */
package com.torbelor.zwy.module.schedule.activity;

/*
	 * 从本地数据库加载日程数据
	 */
    class ScheduleMainRefreshTask implements Runnable {
	final ScheduleMain main;


	ScheduleMainRefreshTask(ScheduleMain main) {
	    this.main = main;
	}

	public void run() {
	    // 获取本地数据库中的数据
	    main.cachedSchedules = main.database.getScheduleHistory();

	    main.handler.sendEmptyMessage(3);
	}
    }
