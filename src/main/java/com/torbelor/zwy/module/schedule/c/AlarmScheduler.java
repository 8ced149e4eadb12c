/*
 * Wraps AlarmManager to schedule broadcasts: two daily repeating scan broadcasts that share one
 * action and are told apart by request code and an extra value, and one-shot reminder broadcasts
 * per Schedule, keyed by its server id. A reminder is cancelled by rebuilding the same action and
 * request code used to schedule it. FLAG_CANCEL_CURRENT means each call replaces any earlier
 * pending intent with the same key.
 */
package com.torbelor.zwy.module.schedule.c;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.torbelor.zwy.module.schedule.util.ScheduleDateUtils;
import com.torbelor.zwy.module.schedule.entity.Schedule;

import java.util.Calendar;

/**
 * 
 * 安排警报
 *
 */
public class AlarmScheduler {
	
	
	private Context context;
	private AlarmManager alarmManager;
	
	public AlarmScheduler(Context context) {
		this.context = context;
		this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}
	
	
	/**
	 * 返回今天指定时刻的毫秒数，若当前小时已到或已过该小时则顺延一天
	 */
	private long computeTriggerTime(int hour, int minute, int second) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int date = calendar.get(Calendar.DATE);
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		calendar.set(year, month, date, hour, minute, second);
		// Only hours are compared, so at 9:20 a 9:00 target already rolls to tomorrow, and an hour
		// of 0 always yields the next midnight.
		return hourOfDay >= hour ? calendar.getTimeInMillis() + 24 * 60 * 60 *1000 : calendar.getTimeInMillis();
	}
	
	/**安排每天早上9点的广播*/
	public void scheduleMorningScan() {
		Intent intent = new Intent("com.torbelor.android.module.schedule.ACTION_EVERYDAY_SCAN_UPDATE");
		intent.putExtra("KEY_CHECK_NEW_VERSION", 0);
		// Request code 0 identifies the morning alarm; the extra value 0 lets the receiver tell it
		// from the midnight one.
		PendingIntent pd = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The first trigger comes from computeTriggerTime, and the alarm then repeats every
		// 86,400,000 ms (24 hours).
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, computeTriggerTime(9, 0, 0),
				24 * 60 * 60 * 1000, pd);
	};
	
	/**取消广播*/
	public void cancelNotification(Schedule scheduleEntity){
		Intent intent = new Intent("com.torbelor.android.scheudle.notify.schedule");
		// Intent matching ignores extras, so the same action plus the server id as request code is
		// enough to find the PendingIntent that scheduleNotification registered.
		PendingIntent pd = PendingIntent.getBroadcast(context, scheduleEntity.getServerId(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarmManager.cancel(pd);
	};
	
	/**
	 * 安排一个闹钟或提醒
	 *
	 */
	public void scheduleNotification(Schedule scheduleEntity, boolean isFrontDay, int frontTime){
		Intent intent = new Intent("com.torbelor.android.scheudle.notify.schedule");
		intent.putExtra("schedule", scheduleEntity);
		//创建一个对象代表一个还没有执行但是预订要执行的intent
		PendingIntent pd = PendingIntent.getBroadcast(context,
				scheduleEntity.getServerId(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		long time = 0;
		// isFrontDay moves the reminder one whole day earlier than the time computed from the
		// schedule's time, remark, repeat type and frontTime.
		if (isFrontDay) {
			time = ScheduleDateUtils.computeRemindTime(scheduleEntity.getTime(), 
					scheduleEntity.getRemark(), scheduleEntity.getRepeatType(), frontTime) - 24*60*60*1000;
		}else {
			time = ScheduleDateUtils.computeRemindTime(scheduleEntity.getTime(), 
					scheduleEntity.getRemark(), scheduleEntity.getRepeatType(), frontTime);
		}
		
		// Times up to one minute in the past are still set, and AlarmManager fires a past time at
		// once; anything older schedules nothing.
		if (time >= System.currentTimeMillis()-60000) {
			alarmManager.set(AlarmManager.RTC_WAKEUP, time, pd);
		}
		
	}
	
	/**安排凌晨的广播*/
	public void scheduleMidnightScan() {
		Intent intent = new Intent("com.torbelor.android.module.schedule.ACTION_EVERYDAY_SCAN_UPDATE");
		intent.putExtra("KEY_CHECK_NEW_VERSION", 2);
		// 请求码与早上的不同，否则两者是同一个 PendingIntent，后设的会替换早上的闹钟
		PendingIntent pd = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// With hour 0 the hour test is always true, so the first run is the next midnight.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, computeTriggerTime(0, 0, 0),
				24 * 60 * 60 * 1000, pd);
	}

	
}
