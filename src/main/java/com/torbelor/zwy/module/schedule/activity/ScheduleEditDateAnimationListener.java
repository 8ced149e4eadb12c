/*
 * Switch listener that flips the edit screen's date text. Switching on plays a FlipAnimation that
 * ends by showing the solar date, and switching off plays one that ends by showing the lunar date.
 */
package com.torbelor.zwy.module.schedule.activity;

import com.torbelor.zwy.module.schedule.b.FlipAnimation;
import com.torbelor.zwy.module.zwy_address_book.cusview.SwitchStateListener;

/**
 * 日期编辑框动画监听。
 * 
 */
class ScheduleEditDateAnimationListener implements SwitchStateListener {
    final ScheduleEditActivity activity;

    ScheduleEditDateAnimationListener(ScheduleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchOn() {
        activity.dateText.startAnimation(new FlipAnimation(new ScheduleEditShowDateAnimEnd(this)));
    }

    @Override
    public void onSwitchOff() {
        activity.dateText.startAnimation(new FlipAnimation(new ScheduleEditLunarAnimEnd(this)));
    }
}
