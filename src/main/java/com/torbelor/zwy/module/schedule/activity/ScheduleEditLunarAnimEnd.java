/*
 * Animation-end callback that writes the selected lunar date into the edit screen's date text,
 * building it from the LunarDate name tables.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.view.animation.Animation;

import com.torbelor.zwy.module.schedule.b.AnimationEndAdapter;
import com.torbelor.zwy.module.schedule.data.SelectedDate;
import com.torbelor.zwy.module.schedule.datepicker.calendar.LunarDate;

class ScheduleEditLunarAnimEnd extends AnimationEndAdapter {
    final ScheduleEditDateAnimationListener outer;

    ScheduleEditLunarAnimEnd(ScheduleEditDateAnimationListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        // A lunar field below its minimum falls back to fixed text, so the tables are never
        // indexed with a negative value.
        if (SelectedDate.lunarYear < 1901 || SelectedDate.lunarMonth < 1 || SelectedDate.lunarDay < 1) {
            outer.activity.dateText.setText("一九零一年正月二十九");
        } else {
            StringBuilder buf = new StringBuilder("");
            // The tables are zero-based from year 1901, month 1 and day 1. For example, year 1902,
            // month 3 and day 5 read yearNames[1], monthNames[2] and dayNames[4]. A leap value of
            // 1 puts 润 before the month.
            buf.append(LunarDate.yearNames[SelectedDate.lunarYear - 1901]).append("年").append(SelectedDate.leap == 1 ? "润" : "")
                    .append(LunarDate.monthNames[SelectedDate.lunarMonth - 1]).append("月").append(LunarDate.dayNames[SelectedDate.lunarDay - 1]);
            outer.activity.dateText.setText(buf.toString());
        }
    }
}
