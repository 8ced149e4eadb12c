/*
 * Every field is static, so one selection is shared across screens and each write replaces it for
 * every reader.
 */
package com.torbelor.zwy.module.schedule.data;

/**
 * 日程新增、编辑界面与日期选择框共用的已选日期：公历年月日（月从 1 起）及对应的农历年月日，
 * leap 为 1 表示农历闰月，否则为 0。
 */
public class SelectedDate {

	public static int year;
	public static int month;
	public static int day;

	public static int lunarYear;
	public static int lunarMonth;
	public static int lunarDay;

	public static int leap;
}
