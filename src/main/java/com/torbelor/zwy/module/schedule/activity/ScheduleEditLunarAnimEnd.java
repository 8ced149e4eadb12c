package com.torbelor.zwy.module.schedule.activity;

import android.view.animation.Animation;

import com.torbelor.zwy.module.schedule.b.AnimationEndAdapter;
import com.torbelor.zwy.module.schedule.datepicker.lunar.LunarNames;
import com.torbelor.zwy.module.schedule.state.LunarDate;

class ScheduleEditLunarAnimEnd extends AnimationEndAdapter {
    final ScheduleEditDateAnimationListener outer;

    ScheduleEditLunarAnimEnd(ScheduleEditDateAnimationListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        // A year below 1901, or a month or day below 1, would give a negative array index, so
        // fixed text is shown instead.
        if (LunarDate.lunarYear < 1901 || LunarDate.lunarMonth < 1 || LunarDate.lunarDay < 1) {
            outer.activity.dateText.setText("一九零一年正月二十九");
        } else {
            StringBuilder buf = new StringBuilder("");
            // Indices count from the first entry: lunar year 1905, month 3, day 10 read
            // yearNames[4], monthNames[2] and dayNames[9]. A leap value of 1 adds the leap prefix.
            buf.append(LunarNames.yearNames[LunarDate.lunarYear - 1901]).append("年").append(LunarDate.leap == 1 ? "润" : "")
                    .append(LunarNames.monthNames[LunarDate.lunarMonth - 1]).append("月").append(LunarNames.dayNames[LunarDate.lunarDay - 1]);
            outer.activity.dateText.setText(buf.toString());
        }
    }
}
