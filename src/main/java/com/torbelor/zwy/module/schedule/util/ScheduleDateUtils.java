/*
 * Works out when a possibly repeating schedule next happens. Every public result comes from
 * occurrenceOnOrAfter, applied to the schedule's date and today's date and compared as whole-day
 * counts through daysBetween. computeRemindTime also applies a clock time and can step forward
 * over occurrences that have passed. All calendars use the device's default time zone and the
 * current clock, so results change from one day to the next.
 */
package com.torbelor.zwy.module.schedule.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.module.schedule.entity.Schedule;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 日程日期计算：按重复类型求下一次发生还有几天、日期显示、倒计时文字、是否今天、提醒时刻。
 * 重复类型 repeatType："0" 不重复，"1" 按周，"2" 按月，"3" 按年。
 */
public class ScheduleDateUtils {

	/**
	 * Exact for UTC days, so the division in daysBetween leaves no remainder.
	 */
	private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

	/**
	 * A null or non-numeric value throws inside the try and gives 0, not repeating; " 2 " trims to
	 * 2. Values outside 1 to 3 are treated as non-repeating by occurrenceOnOrAfter.
	 */
	private static int repeatOf(String repeatType) {
		try {
			return Integer.parseInt(repeatType.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 只保留年月日 */
	private static Calendar dateOf(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	/** 两个日期相差的天数（to - from），按年月日计算，不受夏令时影响 */
	private static int daysBetween(Calendar from, Calendar to) {
		// Both sides are rebuilt as UTC midnights of the same year, month and day, so a local
		// 23-hour or 25-hour day still counts as exactly 1.
		return (int) ((utcDay(to) - utcDay(from)) / ONE_DAY);
	}

	private static long utcDay(Calendar cal) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		utc.clear();
		utc.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		return utc.getTimeInMillis();
	}

	/** 把日设为 day，超出当月天数时取当月最后一天 */
	private static void setDayClamped(Calendar cal, int day) {
		// Day 31 in a 30-day month becomes 30, and day 29 in a non-leap February becomes 28.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}

	/**
	 * 从 start 开始按重复类型发生的日程，在 from 当天或之后的第一次发生日期
	 */
	private static Calendar occurrenceOnOrAfter(Calendar start, Calendar from, int repeat) {
		// Returns a copy of start for non-repeating schedules, even past ones, and whenever start
		// is on or after from.
		if (repeat < 1 || repeat > 3 || daysBetween(from, start) >= 0) {
			return (Calendar) start.clone();
		}
		Calendar next = (Calendar) from.clone();
		switch (repeat) {
		case 1:
			// Steps 0 to 6 days to the start's weekday: from a Wednesday (4) to a Monday start (2)
			// is (2 - 4 + 7) % 7 = 5 days.
			next.add(Calendar.DAY_OF_MONTH,
					(start.get(Calendar.DAY_OF_WEEK) - from.get(Calendar.DAY_OF_WEEK) + 7) % 7);
			break;
		case 2:
			// Tries this month's matching day first; if that is already before from, moves to next
			// month.
			setDayClamped(next, start.get(Calendar.DAY_OF_MONTH));
			if (daysBetween(from, next) < 0) {
				// Day is set to 1 before adding a month, so a date on the 31st does not spill
				// over; the target day is then clamped again.
				next.set(Calendar.DAY_OF_MONTH, 1);
				next.add(Calendar.MONTH, 1);
				setDayClamped(next, start.get(Calendar.DAY_OF_MONTH));
			}
			break;
		case 3:
			// Day 1 comes first so switching the month from a 31st into a shorter month cannot
			// roll into the month after; a start on February 29 falls on the 28th in other years.
			next.set(Calendar.DAY_OF_MONTH, 1);
			next.set(Calendar.MONTH, start.get(Calendar.MONTH));
			setDayClamped(next, start.get(Calendar.DAY_OF_MONTH));
			if (daysBetween(from, next) < 0) {
				next.set(Calendar.DAY_OF_MONTH, 1);
				next.add(Calendar.YEAR, 1);
				next.set(Calendar.MONTH, start.get(Calendar.MONTH));
				setDayClamped(next, start.get(Calendar.DAY_OF_MONTH));
			}
			break;
		}
		return next;
	}

	/** 不重复的日程返回其日期，重复的返回今天或之后的下一次发生日期 */
	private static Calendar nextDate(long time, String repeatType) {
		return occurrenceOnOrAfter(dateOf(time), dateOf(System.currentTimeMillis()), repeatOf(repeatType));
	}

	/**
	 * 距下一次发生还有几天：今天为 0，已过去的不重复日程为负数
	 */
	public static int calculateDaysLeft(long time, String repeatType) {
		// Only past non-repeating schedules go negative, because a repeating occurrence is never
		// before today.
		return daysBetween(dateOf(System.currentTimeMillis()), nextDate(time, repeatType));
	}

	/**
	 * 日程是否在今天发生
	 */
	public static boolean isToday(Schedule schedule) {
		return calculateDaysLeft(schedule.getTime().longValue(), schedule.getRepeatType()) == 0;
	}

	/**
	 * 日程日期的显示文字，重复日程显示下一次发生的日期；withYear 为 false 时不显示年份（生日）
	 */
	public static String formatDate(long time, String repeatType, boolean withYear) {
		// Uses the device's default locale; a new formatter is built on each call.
		SimpleDateFormat format = new SimpleDateFormat(withYear ? "yyyy年MM月dd日" : "MM月dd日");
		return format.format(nextDate(time, repeatType).getTime());
	}

	/**
	 * 显示倒计日：已过 N 天、今天、还有 N 天
	 */
	public static void showCountdown(Context context, Schedule schedule, TextView leftOrRemainText,
			TextView daysText, TextView tianText) {
		int days = calculateDaysLeft(schedule.getTime().longValue(), schedule.getRepeatType());
		if (days == 0) {
			leftOrRemainText.setText("");
			leftOrRemainText.setVisibility(View.GONE);
			daysText.setText("");
			daysText.setVisibility(View.GONE);
			tianText.setText("今天");
		} else {
			leftOrRemainText.setText(days < 0 ? "已过" : "还有");
			leftOrRemainText.setVisibility(View.VISIBLE);
			daysText.setText(Math.abs(days) + "");
			// Past counts show grey and future counts blue.
			daysText.setTextColor(context.getResources().getColor(days < 0 ? R.color.text_grey : R.color.blue));
			daysText.setVisibility(View.VISIBLE);
			tianText.setText("天");
		}
	}

	/**
	 * 某日零点的毫秒数，month 从 0 起
	 */
	public static long toMillis(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		// Uses the default time zone; month is 0-based, so 0 is January.
		cal.set(year, month, day, 0, 0, 0);
		return cal.getTimeInMillis();
	}

	/**
	 * 提醒时刻：下一次发生日期加上提醒时间 clock（"H:mm"，无法解析时用日程本身的时分）。
	 * 重复日程的 frontTime 为 1 时取尚未过去（一分钟以内算未过）的下一次，
	 * 为 2 时取今天这次之后的再下一次（提醒响过后重新安排时用）。
	 */
	public static long computeRemindTime(long time, String clock, String repeatType, int frontTime) {
		int repeat = repeatOf(repeatType);
		Calendar start = dateOf(time);
		Calendar own = Calendar.getInstance();
		own.setTimeInMillis(time);
		int hour = own.get(Calendar.HOUR_OF_DAY);
		int minute = own.get(Calendar.MINUTE);
		try {
			// "8:30" gives 8 and 30. For "9", the hour is set to 9 before parts[1] throws, so the
			// minute stays the schedule's own; a null clock keeps both.
			String[] parts = clock.trim().split(":");
			hour = Integer.parseInt(parts[0].trim());
			minute = Integer.parseInt(parts[1].trim());
		} catch (Exception e) {
			// 保留日程本身的时分
		}

		// Seconds and milliseconds stay 0 from dateOf.
		Calendar date = occurrenceOnOrAfter(start, dateOf(System.currentTimeMillis()), repeat);
		date.set(Calendar.HOUR_OF_DAY, hour);
		date.set(Calendar.MINUTE, minute);
		if (repeat >= 1 && repeat <= 3) {
			// With frontTime 1 or less, one occurrence is skipped only when this one's reminder is
			// more than a minute past. With frontTime 2 one is skipped, with 3 two. Non-repeating
			// schedules are never skipped and may return a past time.
			int skip = frontTime <= 1
					? (date.getTimeInMillis() < System.currentTimeMillis() - 60000 ? 1 : 0)
					: frontTime - 1;
			for (int i = 0; i < skip; i++) {
				// Each search restarts the day after the current occurrence.
				Calendar from = dateOf(date.getTimeInMillis());
				from.add(Calendar.DAY_OF_MONTH, 1);
				date = occurrenceOnOrAfter(start, from, repeat);
				date.set(Calendar.HOUR_OF_DAY, hour);
				date.set(Calendar.MINUTE, minute);
			}
		}
		return date.getTimeInMillis();
	}
}
