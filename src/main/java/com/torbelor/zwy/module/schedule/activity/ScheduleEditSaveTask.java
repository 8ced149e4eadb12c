/*
 * Runnable that sends the edited schedule to the server, then updates local state and reports
 * through the activity's handler with codes 0 (start), 1 (saved) and 4 (failed). On a zero
 * response code it records or clears the top schedule id in preferences according to
 * isTopSchedule. It then rebuilds a Schedule from the activity fields and, depending on days left,
 * either sets its reminder or cancels the reminder and deletes the local copy.
 */
package com.torbelor.zwy.module.schedule.activity;

import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.module.schedule.entity.Schedule;
import com.torbelor.zwy.module.schedule.util.ScheduleDateUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

/** 编辑日程，保存任务。 */
class ScheduleEditSaveTask implements Runnable {

    /**
     * @uml.property name="this$0"
     * @uml.associationEnd multiplicity="(1 1)"
     */
    final ScheduleEditActivity activity;

    ScheduleEditSaveTask(ScheduleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 开始保存
        MessageUtils.sendMessage(activity.handler, 0, null);
        try {
            // Integer.valueOf throws NumberFormatException if category or repeatMode is not
            // numeric text. That happens before the post and lands in the catch, which sends code
            // 4.
            String respContent = HttpClientHelper.postXml(activity, XmlWrapper.schedule_update(activity.globalApp.userId, activity.mobile,
                    activity.scheduleId, activity.eventContent, Integer.valueOf(activity.category), ScheduleEditActivity.selectedTimeMillis,
                    Integer.valueOf(activity.repeatMode), activity.remindType + "", activity.mobileBuffer.toString(),
                    activity.timeDetailText.getText().toString(), activity.userName, activity.titleInput.getText().toString(), activity.ownerName), null);

            LogUtils.logDebug("wk", "保存日程请求的mAssigned=" + activity.userName);
            RespInfoXmlParser respinfoParser = RespInfoXmlParser.getRespInfoXmlParser();
            RespInfo respinfo = respinfoParser.parse(StringUtils.toText(respContent));
            // A null parse result follows the failure branch, the same as a non-zero code.
            if (respinfo != null && respinfo.getRespCode() == 0) {

                // 当前事件是被设置为公开的事件
                if (activity.isTopSchedule) {
                    PreferenceUtils.putInt2(activity, "shchedule_share", "topscheduleID", activity.scheduleId);
                }
                // 之前设置已经设置为是 被分享事件 取消了之后
                else {
                    // -1 is both the default when nothing is stored and the value written to clear
                    // the entry.
                    int topscheduleID = PreferenceUtils.getInt2(activity, "shchedule_share", "topscheduleID", -1);
                    // The entry is reset only when it still matches this schedule's server id, so
                    // an id set by another schedule stays in place.
                    if (topscheduleID == activity.schedule.getServerId()) {
                        PreferenceUtils.putInt2(activity, "shchedule_share", "topscheduleID", -1);
                    }
                }

                // The Schedule is built from the current activity fields and the static
                // selectedTimeMillis. The reminder and database calls below need it.
                Schedule schedule = new Schedule(activity.scheduleId, activity.title, activity.app.userId, activity.mobileBuffer.toString(),
                        activity.category, activity.eventContent, ScheduleEditActivity.selectedTimeMillis, true, activity.repeatMode, activity.remindType,
                        activity.eventTitle, activity.timeDetailText.getText().toString(), activity.participants, activity.ownerName);

                // With a non-negative index, the reminder is set only when mobileBuffer equals the
                // user's own phone number. With a negative index its reminder is cancelled and the
                // local copy removed through database.
                int index = Integer.valueOf(ScheduleDateUtils.calculateDaysLeft(ScheduleEditActivity.selectedTimeMillis, activity.repeatMode));
                if (index >= 0) {
                    if (activity.mobileBuffer.toString().equals(activity.app.userPhone)) {
                        activity.alarmScheduler.scheduleNotification(schedule, false, 1);
                    }
                } else {
                    activity.alarmScheduler.cancelNotification(schedule);
                    activity.database.deleteSchedule(schedule);
                }
                // 保存成功
                MessageUtils.sendMessage(activity.handler, 1, null);
            } else {
                // 操作失败
                MessageUtils.sendMessage(activity.handler, 4, null);
            }
        } catch (Exception e) {
            // This is also reached if a local step throws after the server accepted the update, so
            // preferences may already be changed when the failure toast shows.
            MessageUtils.sendMessage(activity.handler, 4, null);
            e.printStackTrace();
        }
    }
}
