/*
 * Animation-end callback that writes SelectedDate's solar year, month and day into the date text
 * with 年, 月 and 日 suffixes and no zero padding, so month 3 shows as 3月.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.view.animation.Animation;

import com.torbelor.zwy.module.schedule.b.AnimationEndAdapter;
import com.torbelor.zwy.module.schedule.data.SelectedDate;

class ScheduleEditShowDateAnimEnd extends AnimationEndAdapter {
    final ScheduleEditDateAnimationListener outer;

    ScheduleEditShowDateAnimEnd(ScheduleEditDateAnimationListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        outer.activity.dateText.setText(SelectedDate.year + "年" + SelectedDate.month + "月" + SelectedDate.day + "日");
    }
}
