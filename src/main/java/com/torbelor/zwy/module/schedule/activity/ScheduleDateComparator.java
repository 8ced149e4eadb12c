/*
 * Orders schedules by time relative to startTime. Any time earlier than startTime is pushed
 * forward by 86400 × 365 = 31,536,000 before comparing, so earlier entries sort after later ones.
 */
package com.torbelor.zwy.module.schedule.activity;

import com.torbelor.zwy.module.schedule.entity.Schedule;

import java.util.Comparator;

    class ScheduleDateComparator implements Comparator {
	final ScheduleMain main;
	private final long startTime;

	ScheduleDateComparator(ScheduleMain main, long startTime) {
	    this.main = main;
	    this.startTime = startTime;
	}

	public int compareByDate(Schedule key1, Schedule key2) {
	    // 按时间排序
	    long srctime = key1.getTime().longValue();
	    long dsttime = key2.getTime().longValue();
	    // Example: with startTime 1000 and times 500 and 2000, 500 becomes 31,536,500 and sorts
	    // after 2000, so the result is 1.
	    if (srctime < this.startTime)
		srctime += 86400 * 365;
	    if (dsttime < this.startTime)
		dsttime += 86400 * 365;
	    return srctime == dsttime ? 0 : (int) (srctime - dsttime > 0 ? 1
		    : srctime - dsttime < 0 ? -1 : 0);
	}

	public int compare(Object object, Object object1) {
	    return compareByDate((Schedule) object, (Schedule) object1);
	}
    }
