/*
 * Switch listener that mirrors the switch into isTopSchedule. ScheduleEditSaveTask reads that flag
 * after a successful save to set or clear the stored top schedule id.
 */
package com.torbelor.zwy.module.schedule.activity;

import com.torbelor.zwy.module.zwy_address_book.cusview.SwitchStateListener;

/**
 * 公开信息监听。
 * 
 */
class ScheduleEditPublicFlagListener implements SwitchStateListener {
    final ScheduleEditActivity activity;

    ScheduleEditPublicFlagListener(ScheduleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchOn() {
        activity.isTopSchedule= true;
    }

    @Override
    public void onSwitchOff() {
        activity.isTopSchedule = false;
    }
}
