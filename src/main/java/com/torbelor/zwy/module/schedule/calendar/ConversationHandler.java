/*
 * Immutable value for one calendar cell. Every field is set in the constructor and only read
 * through getters, so changing a cell means building a new object.
 */
package com.torbelor.zwy.module.schedule.calendar;

/**
 * 日历的一个格子："yyyy/MM/dd" 日期、角标类型、背景类型、公历文字颜色类型、农历文字颜色类型，
 * 以及节日文字（"0" 表示没有，显示农历日期）。
 */
public class ConversationHandler {

	private String date;
	private int iconType;
	private int backgroundType;
	private int solarColorType;
	private int lunarColorType;
	private String lunarLabel;

	/**
	 * The fourth argument is not used by any cell; MonthGridLoader always passes -1.
	 */
	public ConversationHandler(String date, int iconType, int backgroundType, int unused,
			int solarColorType, int lunarColorType, String lunarLabel) {
		// The argument order is not the field order. The ignored fourth value sits between the
		// background type and the solar color type, so passing an argument in the wrong position
		// shifts the color types.
		this.date = date;
		this.iconType = iconType;
		this.backgroundType = backgroundType;
		this.solarColorType = solarColorType;
		this.lunarColorType = lunarColorType;
		this.lunarLabel = lunarLabel;
	}

	public String getDate() {
		return date;
	}

	public int getIconType() {
		return iconType;
	}

	public int getBackgroundType() {
		return backgroundType;
	}

	public int getSolarColorType() {
		return solarColorType;
	}

	public int getLunarColorType() {
		return lunarColorType;
	}

	public String getLunarLabel() {
		return lunarLabel;
	}
}
