/*
 * Converts between Gregorian dates and Chinese lunar dates using the per-year table, and supplies
 * the names the picker shows. Both directions count days from the table's first lunar new year.
 * The constructor walks forward through years and then months, subtracting lengths until the
 * remaining offset fits. lunarToSolar adds lengths up and moves a Calendar forward by the total.
 * Year lengths, month lengths and the leap month all come from the bit helpers, which treat a year
 * outside the table as twelve 29-day months with no leap month. The static block fills the name
 * arrays once, and all instances share them.
 */
package com.torbelor.zwy.module.schedule.datepicker.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 公历与农历互换，以及农历的年、月、日名称表（1901 至 2049 年供选择器使用）。
 * 构造时把给定公历日期换算成农历年月日及是否闰月。
 */
public class LunarDate {

	/**
	 * 1900 至 2100 年每个农历年的数据：低 4 位为闰月月份（0 表示无闰月），
	 * 第 4 至 15 位依次为正月到腊月是否大月（1 为 30 天，0 为 29 天，第 15 位是正月），
	 * 第 16 位为闰月是否大月。
	 */
	private static final int[] LUNAR_INFO = {
		0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
		0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
		0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
		0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
		0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
		0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
		0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
		0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
		0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
		0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
		0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
		0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
		0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
		0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
		0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
		0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
		0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
		0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
		0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
		0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
		0x0d520 };

	/** 表中第一年 */
	private static final int FIRST_YEAR = 1900;

	/** 表中最后一年 */
	private static final int LAST_YEAR = 2100;

	/** 选择器的年份范围 */
	private static final int MIN_YEAR = 1901;
	/**
	 * MAX_YEAR limits only the year names and the picker; conversions still accept the full table
	 * range up to LAST_YEAR.
	 */
	private static final int MAX_YEAR = 2049;

	/** 农历 1900 年正月初一即公历 1900 年 1 月 31 日 */
	private static final long BASE_DAY = epochDay(1900, 1, 31);

	private static final String[] DIGITS = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };

	/** 农历年名称，下标为年份减 1901，如 yearNames[0] 为“一九零一” */
	public static final String[] yearNames = new String[MAX_YEAR - MIN_YEAR + 1];

	/** 农历月名称，下标为月份减 1 */
	public static final String[] monthNames = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };

	/** 农历日名称，下标为日减 1 */
	public static final String[] dayNames = { "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
			"十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
			"二十一", "二十二", "二十三", "二十四", "二十五", "二十六", "二十七", "二十八", "二十九", "三十" };

	static {
		for (int i = 0; i < yearNames.length; i++) {
			String digits = String.valueOf(MIN_YEAR + i);
			StringBuilder name = new StringBuilder();
			for (int j = 0; j < digits.length(); j++) {
				// Each digit maps to one character, so every year name is four characters with no
				// words for tens or hundreds.
				name.append(DIGITS[digits.charAt(j) - '0']);
			}
			yearNames[i] = name.toString();
		}
	}

	private int lunarYear;
	private int lunarMonth;
	private int lunarDay;
	private boolean leap;

	public LunarDate(Calendar calendar) {
		// Both epoch day values share the same origin, so only their difference matters: the
		// number of days since the 1900 lunar new year.
		long offset = epochDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH)) - BASE_DAY;
		// 超出表的日期按表的首尾年份处理
		if (offset < 0) {
			offset = 0;
		}
		int year = FIRST_YEAR;
		int days = yearDays(year);
		// The loop stops at LAST_YEAR even if days remain, so dates past the table stay in its
		// last year and are pinned by the month step below.
		while (offset >= days && year < LAST_YEAR) {
			offset -= days;
			year++;
			days = yearDays(year);
		}
		int leapMonth = getLeapMonth(year);
		int month = 1;
		boolean isLeap = false;
		// With leap month 4, lengths are taken in the order month 1, 2, 3, 4, leap 4, then 5.
		// isLeap stays true for just the one step through the leap month.
		while (month <= 12) {
			days = isLeap ? leapDays(year) : monthDays(year, month);
			if (offset < days) {
				break;
			}
			offset -= days;
			// 闰月紧跟在同名月之后
			if (!isLeap && month == leapMonth) {
				isLeap = true;
			} else {
				isLeap = false;
				month++;
			}
		}
		// Reached only when the offset is longer than the whole year, which happens for dates past
		// the last table year. The date is then pinned to the last day of the twelfth month.
		if (month > 12) {
			month = 12;
			offset = monthDays(year, 12) - 1;
		}
		lunarYear = year;
		lunarMonth = month;
		// The remaining offset is zero-based within the month, so 0 becomes day 1.
		lunarDay = (int) offset + 1;
		leap = isLeap;
	}

	/** 公历年月日（月从 1 起）距 1970-01-01 的天数 */
	private static long epochDay(int year, int month, int day) {
		long y = year;
		long m = month;
		// This counts the leap years before y. For y = 2000, 2003/4 - 2099/100 + 2399/400 = 500 -
		// 20 + 5 = 485.
		long total = 365 * y;
		if (y >= 0) {
			total += (y + 3) / 4 - (y + 99) / 100 + (y + 399) / 400;
		}
		// This gives the days before month m as if January had 31 days and February 30: m = 1
		// gives 0, m = 2 gives 31, and m = 3 gives (1101 - 362) / 12 = 61. The corrections below
		// turn 61 into 60 in a leap year and 59 in other years.
		total += (367 * m - 362) / 12;
		total += day - 1;
		if (m > 2) {
			total--;
			boolean leapYear = (y % 4 == 0 && y % 100 != 0) || y % 400 == 0;
			if (!leapYear) {
				total--;
			}
		}
		return total - 719528;
	}

	private static int info(int year) {
		// Years outside the table read as 0, which gives a 348-day year of twelve 29-day months
		// with no leap month.
		if (year < FIRST_YEAR || year > LAST_YEAR) {
			return 0;
		}
		return LUNAR_INFO[year - FIRST_YEAR];
	}

	/** 农历某年的总天数 */
	private static int yearDays(int year) {
		int sum = 348;
		// Twelve bits, from 0x8000 down to 0x10, each add a 30th day for one month to the 348 = 12
		// × 29 base.
		for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
			if ((info(year) & bit) != 0) {
				sum++;
			}
		}
		return sum + leapDays(year);
	}

	/** 农历某年闰月的天数，无闰月为 0 */
	private static int leapDays(int year) {
		if (getLeapMonth(year) == 0) {
			return 0;
		}
		return (info(year) & 0x10000) != 0 ? 30 : 29;
	}

	/** 农历某年某月（非闰月）的天数 */
	private static int monthDays(int year, int month) {
		// Month 1 tests 0x8000 and month 12 tests 0x10, the same bits the yearDays loop counts.
		return (info(year) & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	/**
	 * 农历某年闰几月，没有闰月返回 0
	 */
	public static int getLeapMonth(int year) {
		return info(year) & 0xf;
	}

	/**
	 * 农历日期换算成公历，返回 {年, 月(1-12), 日}。leapFlag 为 1 且该月正是当年闰月时按闰月计算。
	 */
	public static int[] lunarToSolar(int year, int month, int day, int leapFlag) {
		// Years outside the table are moved to its nearest end instead of being rejected; month
		// and day are not checked.
		if (year < FIRST_YEAR) {
			year = FIRST_YEAR;
		} else if (year > LAST_YEAR) {
			year = LAST_YEAR;
		}
		long offset = 0;
		for (int y = FIRST_YEAR; y < year; y++) {
			offset += yearDays(y);
		}
		int leapMonth = getLeapMonth(year);
		for (int m = 1; m < month; m++) {
			offset += monthDays(year, m);
			// The leap month follows the normal month with the same number, so its days are added
			// once the loop has passed that month.
			if (m == leapMonth) {
				offset += leapDays(year);
			}
		}
		// 闰月在同名的正常月之后
		if (leapFlag == 1 && month == leapMonth) {
			// When the target is the leap month itself, the normal month with the same number
			// comes first and is skipped over here.
			offset += monthDays(year, month);
		}
		// For example, year 1900, month 1, day 1 with leapFlag 0 gives offset 0 and returns {1900,
		// 1, 31}.
		offset += day - 1;

		Calendar solar = Calendar.getInstance();
		// clear() drops the current time fields, so adding whole days to the base date gives a
		// plain date, and Calendar handles month and year rollover.
		solar.clear();
		solar.set(1900, Calendar.JANUARY, 31);
		solar.add(Calendar.DAY_OF_MONTH, (int) offset);
		return new int[] { solar.get(Calendar.YEAR), solar.get(Calendar.MONTH) + 1,
				solar.get(Calendar.DAY_OF_MONTH) };
	}

	public int getLunarYear() {
		return lunarYear;
	}

	public int getLunarMonth() {
		return lunarMonth;
	}

	public int getLunarDay() {
		return lunarDay;
	}

	/** 是否闰月 */
	public boolean isLeap() {
		return leap;
	}

	/**
	 * 日历格子里的农历文字：初一显示月名（如“正月”、“闰四月”），其余显示日名（如“初五”）
	 */
	public String getLunarText() {
		if (lunarDay == 1) {
			// monthNames is indexed from 0 while lunarMonth starts at 1.
			return (leap ? "闰" : "") + monthNames[lunarMonth - 1] + "月";
		}
		return dayNames[lunarDay - 1];
	}

	/** 选择器的年份列表，1901 至 2049 */
	public List getYearList() {
		List list = new ArrayList();
		for (int i = 0; i < yearNames.length; i++) {
			list.add(yearNames[i] + "年");
		}
		return list;
	}

	/** 某年的月份列表，闰月排在同名月之后 */
	public List getMonthList(int year) {
		List list = new ArrayList();
		int leapMonth = getLeapMonth(year);
		for (int m = 1; m <= 12; m++) {
			list.add(monthNames[m - 1] + "月");
			// After a leap month, list positions no longer match month numbers: with leap month 4,
			// index 4 is the leap fourth month and index 5 is the fifth month.
			if (m == leapMonth) {
				list.add("闰" + monthNames[m - 1] + "月");
			}
		}
		return list;
	}

	/** 某年某月的日列表 */
	public List getDayList(int year, int month) {
		List list = new ArrayList();
		// Gives 29 or 30 names, depending on the bit for that month number in the table.
		int days = monthDays(year, month);
		for (int d = 0; d < days; d++) {
			list.add(dayNames[d]);
		}
		return list;
	}
}
