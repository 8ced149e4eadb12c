/*
 * Ties the repeat switch to the edit screen. Switching on enables the repeat text and sets
 * repeatMode to "1", the first option in RepeatDismissListener's one-based encoding. Switching off
 * disables the text and sets "0", a value no dialog pick produces.
 */
package com.torbelor.zwy.module.schedule.activity;

import com.torbelor.zwy.module.zwy_address_book.cusview.SwitchStateListener;

/**
 * 重复开关监听。
 * 
 */
class ScheduleEditSomeoneVisibilityListener implements SwitchStateListener {

    final ScheduleEditActivity activity;

    /**
     * @param activity ScheduleEditActivity 实例
     */
    ScheduleEditSomeoneVisibilityListener(ScheduleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchOn() {
        // 重复的编辑框等待用户编辑
        activity.repeatText.setEnabled(true);
        activity.repeatMode = "1";
    }

    @Override
    public void onSwitchOff() {
        activity.repeatText.setEnabled(false);
        activity.repeatMode = "0";
    }
}
