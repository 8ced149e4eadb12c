/*
 * Feeds a month grid in which each item is a ConversationHandler describing one day by a
 * slash-separated date string and numeric codes. getView maps those codes to a corner icon, a cell
 * background, solar and lunar text colors and a lunar label, and reuses child views through a
 * CalendarGridHolder stored in the view tag. The day number is the text after the last slash, the
 * today highlight comes from comparing the date with today formatted as yyyy/MM/dd, and a lunar
 * label of "0" is replaced by a lunar date computed with LunarDate.
 */
package com.torbelor.zwy.module.schedule.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.module.schedule.datepicker.calendar.LunarDate;
import com.torbelor.zwy.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarGridAdapter extends BaseAdapter {
	/**
	 * Static values shared by every adapter instance and set once when the class loads.
	 */
	static int workdayIcon = R.drawable.schedule_calendar_ban_0;
	static int workdayIconAlt = R.drawable.schedule_calendar_ban_1;
	static int holidayIcon = R.drawable.schedule_calendar_jia_0;
	static int holidayIconAlt = R.drawable.schedule_calendar_jia_1;
	static int textDark = Color.parseColor("#444444");
	static int bgWhite = Color.parseColor("#FFFFFF");
	static int borderLight = Color.parseColor("#d0d0d0");
	static int textGray = Color.parseColor("#b0b0b0");
	static int bgLightGray = Color.parseColor("#f0f0f0");
	static int bgGray = Color.parseColor("#e1e1e1");
	static int textRedLight = Color.parseColor("#fd9e84");
	static int textRed = Color.parseColor("#fc5b2f");
	static int bgPinkPale = Color.parseColor("#ffe2da");
	static int bgPink = Color.parseColor("#ffc4b4");
	static int greenText = Color.parseColor("#5bd67e");
	static int greenDark = Color.parseColor("#1ECA54");
	/**
	 * Raw list of ConversationHandler objects; getView casts each entry back.
	 */
	List items;
	private String todayText;
	private Context context;

	public CalendarGridAdapter(Context context,
			List<ConversationHandler> items) {
		this.context = context;
		this.setItems(items);
		// Fixed at construction, so the today highlight does not move while this adapter exists.
		todayText = DateUtils.formatNow("yyyy/MM/dd");
	}

	/**
	 * Splits "yyyy/MM/dd" and subtracts one from the month because Calendar months start at 0, so
	 * month part 03 becomes Calendar month 2; text without a slash returns null, and a non-numeric
	 * part throws NumberFormatException.
	 */
	private String toLunarText(String solarText) {
		if (solarText != null && solarText.contains("/")) {
			String[] dateParts = solarText.split("/");
			Calendar instance = Calendar.getInstance();
			instance.set(Integer.valueOf(dateParts[0]),
					Integer.valueOf(dateParts[1]) - 1,
					Integer.valueOf(dateParts[2]));
			String lunar = new LunarDate(instance).getLunarText();
			return lunar;
		}
		return null;
	}

	/**
	 * Creates the list on the first call and copies the given items into it; null or empty input
	 * leaves the current items unchanged, so this cannot clear the grid.
	 */
	public void setItems(List items) {
		if (this.items == null) {
			this.items = new ArrayList<ConversationHandler>();
		}
		if (items != null && !items.isEmpty()) {
			this.items.clear();
			this.items.addAll(items);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CalendarGridHolder holder;
		// Inflates the cell and caches its child views only when there is no recycled view to
		// reuse.
		if (convertView == null) {
			holder = new CalendarGridHolder(this);
			convertView = View.inflate(context,
					R.layout.schedule_calendar_item_latest, null);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.schedule_grid_parent);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.schedule_grid_ltimg);
			holder.solarText = (TextView) convertView
					.findViewById(R.id.schedule_grid_solar);
			holder.lunarText = (TextView) convertView
					.findViewById(R.id.schedule_grid_lunar);
			holder.todayBg = (ImageView) convertView
					.findViewById(R.id.schedule_today_bg);
			convertView.setTag(holder);
		} else {
			holder = (CalendarGridHolder) convertView.getTag();
		}
		ConversationHandler handler = (ConversationHandler) items.get(position);

		// A code outside the listed cases sets nothing, so a recycled cell keeps the icon,
		// background or color it showed before; the same holds for the switches below.
		switch (handler.getIconType()) {
		case 0:
			holder.icon.setVisibility(View.GONE);
			break;
		case 1:
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(workdayIcon);
			break;
		case 2:
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(holidayIcon);
			break;
		case 3:
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(workdayIconAlt);
			break;
		case 4:
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(holidayIconAlt);
			break;
		}

		switch (handler.getBackgroundType()) {
		case 0:
			holder.layout.setBackgroundColor(bgWhite);
			break;
		case 1:
			holder.layout.setBackgroundColor(bgLightGray);
			break;
		case 2:
			holder.layout.setBackgroundColor(bgPinkPale);
			break;
		case 3:
			holder.layout.setBackgroundColor(bgGray);
			break;
		case 4:
			holder.layout.setBackgroundColor(bgPink);
			break;
		}
		switch (handler.getSolarColorType()) {
		case 0:
			holder.solarText.setTextColor(textDark);
			break;
		case 1:
			holder.solarText.setTextColor(textGray);
			break;
		case 2:
			holder.solarText.setTextColor(textRed);
			break;
		case 3:
			holder.solarText.setTextColor(textRedLight);
			break;
		}

		// Example: a date ending "/05" gives "05", then "5" once the leading zero is dropped;
		// "/12" stays "12". Without a slash, lastIndexOf returns -1 and the whole string is used.
		String solar = handler.getDate().substring(
				handler.getDate().lastIndexOf("/") + 1);
		if (solar.startsWith("0")) {
			solar = solar.substring(1);
		}
		holder.solarText.setText(solar);

		if (handler.getDate().equals(todayText)) {
			holder.todayBg.setImageResource(R.drawable.calendar_today_bg);
		} else {
			// Resource 0 clears the image, so a recycled cell that was today's does not keep the
			// highlight.
			holder.todayBg.setImageResource(0);
		}
		switch (handler.getLunarColorType()) {
		case 0:
			holder.lunarText.setTextColor(textGray);
			break;
		case 1:
			holder.lunarText.setTextColor(greenText);
			break;
		case 2:
			holder.lunarText.setTextColor(textRedLight);
			break;
		case 3:
			holder.lunarText.setTextColor(greenDark);
			break;
		case 4:
			holder.lunarText.setTextColor(textRed);
			break;
		}
		// "0" 表示没有节日文字，显示农历日期
		if (handler.getLunarLabel().equals("0")) {
			// toLunarText returns null for a date without a slash, and the TextView then shows
			// empty text.
			holder.lunarText.setText(toLunarText(handler.getDate()));
		} else {
			holder.lunarText.setText(handler.getLunarLabel());
		}

		return convertView;
	}
}
