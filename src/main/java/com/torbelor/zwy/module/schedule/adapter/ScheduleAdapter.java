/*
 * Lists schedules, keeping a full list and a list filtered by type; getCount and getView read only
 * the filtered one. setSchedules fills both lists, and setFilter rebuilds the filtered list for
 * one type, or for all types with "-1". Each row's title, date text and style come from
 * ScheduleDateUtils: past, today or future by the days left, with a lunar "today" check for future
 * days.
 */
package com.torbelor.zwy.module.schedule.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.module.schedule.entity.Schedule;
import com.torbelor.zwy.module.schedule.util.ScheduleDateUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScheduleAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Every schedule last given to setSchedules; the source for filtering.
	 */
	private List allSchedules;
	/**
	 * The schedules currently shown; positions in getView index this list.
	 */
	private List visibleSchedules;
	private Resources resources;
	private String filterKey;

	public ScheduleAdapter(Context context) {
		super();

		this.context = context;
		this.resources = context.getResources();
		this.setSchedules(null);
	}

	/**
	 * 已过日期的显示样式
	 */
	private void showPastStyle(int diff, RelativeLayout layout,
			TextView eventText, TextView leftOrRemainText, TextView days,
			TextView tianText, ImageView typeImage, int type) {
		layout.setBackgroundColor(resources.getColor(R.color.little_gray));
		eventText.setTextColor(resources.getColor(R.color.text_grey));

		leftOrRemainText.setText("已过");
		leftOrRemainText.setTextColor(resources.getColor((R.color.black)));
		leftOrRemainText.setVisibility(View.VISIBLE);

		days.setText(Math.abs(diff) + "");
		days.setTextColor(resources.getColor(R.color.text_grey));
		days.setVisibility(View.VISIBLE);

		tianText.setTextColor(resources.getColor(R.color.black));
		tianText.setText("天");

		typeImage.setVisibility(View.GONE);
		if (type == 2) { // schedule in
			typeImage.setBackgroundResource(R.drawable.schedule_in_over);
			typeImage.setVisibility(View.VISIBLE);
		} else if (type == 3) {// schedule to
			typeImage.setBackgroundResource(R.drawable.schedule_to_over);
			typeImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 今天的显示样式
	 */
	private void showTodayStyle(RelativeLayout layout, TextView eventText,
			TextView leftOrRemainText, TextView days, TextView tianText,
			ImageView typeImage, int type) {
		// Hides the count and label and shows "今天"; for 2 and 3 the event color is replaced by the
		// icon's matching color.
		layout.setBackgroundColor(resources.getColor(android.R.color.white));
		eventText
				.setTextColor(resources.getColor(R.color.blue));

		leftOrRemainText.setText("");
		leftOrRemainText.setVisibility(View.GONE);

		days.setText("");
		days.setVisibility(View.GONE);

		tianText.setTextColor(resources.getColor(R.color.blue));
		tianText.setText("今天");

		typeImage.setVisibility(View.GONE);
		if (type == 2) { // schedule in
			typeImage.setBackgroundResource(R.drawable.schedule_in);
			eventText.setTextColor(resources.getColor(R.color.schedule_in));
			typeImage.setVisibility(View.VISIBLE);
		} else if (type == 3) {// schedule to
			typeImage.setBackgroundResource(R.drawable.schedule_to);
			eventText.setTextColor(resources.getColor(R.color.schedule_to));
			typeImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 未来日期的显示样式
	 */
	private void showFutureStyle(int diff, RelativeLayout layout,
			TextView eventText, TextView leftOrRemainText, TextView days,
			TextView tianText, ImageView typeImage, int type) {
		// The same layout as the past style, but with "还有", a blue count and a white background.
		layout.setBackgroundColor(resources.getColor(android.R.color.white));
		eventText
				.setTextColor(resources.getColor(R.color.blue));

		leftOrRemainText.setText("还有");
		leftOrRemainText.setTextColor(resources.getColor((R.color.black)));
		leftOrRemainText.setVisibility(View.VISIBLE);

		days.setText(diff + "");
		days.setTextColor(resources.getColor(R.color.blue));
		days.setVisibility(View.VISIBLE);

		tianText.setTextColor(resources.getColor(R.color.black));
		tianText.setText("天");

		typeImage.setVisibility(View.GONE);
		if (type == 2) { // schedule in
			typeImage.setBackgroundResource(R.drawable.schedule_in);
			eventText.setTextColor(resources.getColor(R.color.schedule_in));
			typeImage.setVisibility(View.VISIBLE);
		} else if (type == 3) {// schedule to
			typeImage.setBackgroundResource(R.drawable.schedule_to);
			eventText.setTextColor(resources.getColor(R.color.schedule_to));
			typeImage.setVisibility(View.VISIBLE);
		}
	}

	// 根据日程类型过滤
	private void filterSchedules(String type) {

		// "-1" copies every schedule; any other key keeps only those whose type equals it.
		filterKey = type;
		visibleSchedules.clear();
		if (type.equals("-1")) {
			visibleSchedules.addAll(allSchedules);
		} else {
			for (Iterator<Schedule> iterator = allSchedules.iterator(); iterator
					.hasNext();) {
				Schedule schedule = (Schedule) iterator.next();
				if (schedule.getType().equals(type)) {
					visibleSchedules.add(schedule);
				}

			}
		}
	}

	public Schedule getSchedule(int position) {
		return (Schedule) visibleSchedules.get(position);
	}

	public void setFilter(String type) {
		filterKey = type;
		filterSchedules(type);
	}

	/**
	 * A null or empty list keeps the previous content. A non-empty list replaces both lists and
	 * ignores any earlier filter.
	 */
	public void setSchedules(List schedules) {
		if (allSchedules == null) {
			allSchedules = new ArrayList();
		}
		if (visibleSchedules == null) {
			visibleSchedules = new ArrayList();
		}
		if (schedules != null && !schedules.isEmpty()) {
			allSchedules.clear();
			allSchedules.addAll(schedules);
			visibleSchedules.clear();
			visibleSchedules.addAll(schedules);
		}
	}

	@Override
	public int getCount() {
		return visibleSchedules.size();
	}

	@Override
	public Object getItem(int position) {
		return getSchedule(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScheduleViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ScheduleViewHolder(this);
			convertView = View.inflate(context, R.layout.schedule_main_lv_item,
					null);
			viewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.schedule_main_item_bg);
			viewHolder.eventText = (TextView) convertView
					.findViewById(R.id.schedule_top_event);
			viewHolder.birthText = (TextView) convertView
					.findViewById(R.id.schedule_top_birth);
			viewHolder.leftOrRemainText = (TextView) convertView
					.findViewById(R.id.schedule_left_or_remain);
			viewHolder.dateText = (TextView) convertView
					.findViewById(R.id.schedule_top_date);
			viewHolder.daysText = (TextView) convertView
					.findViewById(R.id.schedule_days);
			viewHolder.tianText = (TextView) convertView
					.findViewById(R.id.schedule_tian);
			viewHolder.typeImage = (ImageView) convertView
					.findViewById(R.id.schedule_image_type);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ScheduleViewHolder) convertView.getTag();
		}

		Schedule schedule = (Schedule) visibleSchedules.get(position);
		// Schedules of type "2" always show their event, with the extra label only when they come
		// from a contact. Other types show the festival name, unless it is null, blank or the
		// literal text "null".
		if (!schedule.getType().equals("2")) {
			if (schedule.getFestivalName() == null) {
				viewHolder.eventText.setText(schedule.getEvent());
			} else if (TextUtils.isEmpty(schedule.getFestivalName().trim())
					|| schedule.getFestivalName().equals("null")) {
				viewHolder.eventText.setText(schedule.getEvent());
			} else {
				viewHolder.eventText.setText(schedule.getFestivalName());
			}
			viewHolder.birthText.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.eventText.setText(schedule.getEvent());
			if (schedule.isFromContact()) {
				viewHolder.birthText.setVisibility(View.VISIBLE);
			} else {
				viewHolder.birthText.setVisibility(View.INVISIBLE);
			}
		}

		// The third argument is true for every type except "2".
		String scheduleString = ScheduleDateUtils.formatDate(
				schedule.getTime(), schedule.getRepeatType(), !schedule.getType()
						.equals("2"));

		viewHolder.dateText.setText(scheduleString);
		// A negative value uses the past style, zero the today style and a positive value the
		// future style, unless isToday matches a lunar date for today. The schedule id is passed
		// as the style's type, so only ids 2 and 3 get an icon.
		int diff = Integer.valueOf(ScheduleDateUtils.calculateDaysLeft(
				schedule.getTime(), schedule.getRepeatType()));

		if (diff < 0) { // previous date
			showPastStyle(diff, viewHolder.layout, viewHolder.eventText,
					viewHolder.leftOrRemainText, viewHolder.daysText,
					viewHolder.tianText, viewHolder.typeImage,
					schedule.getScheduleId());
		} else if (diff == 0) {// today
			showTodayStyle(viewHolder.layout, viewHolder.eventText,
					viewHolder.leftOrRemainText, viewHolder.daysText,
					viewHolder.tianText, viewHolder.typeImage,
					schedule.getScheduleId());
		} else {// future schedule
			if (ScheduleDateUtils.isToday(schedule)) { // 农历日程的今天
				showTodayStyle(viewHolder.layout, viewHolder.eventText,
						viewHolder.leftOrRemainText, viewHolder.daysText,
						viewHolder.tianText, viewHolder.typeImage,
						schedule.getScheduleId());
			} else {
				showFutureStyle(diff, viewHolder.layout, viewHolder.eventText,
						viewHolder.leftOrRemainText, viewHolder.daysText,
						viewHolder.tianText, viewHolder.typeImage,
						schedule.getScheduleId());
			}
		}

		return convertView;
	}
}
