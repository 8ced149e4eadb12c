/*
 * Runnable that submits a new schedule to the server and reports progress to the activity's
 * mHandler as message codes 0 (start), 1 (saved) and 2 (failed). It builds the add-schedule XML
 * from the activity's fields, logs it, posts it, and parses the reply into a result code and an
 * id. On success, with allDay set, it stores the returned id in shared preferences. It reads the
 * static ScheduleAddActivity.selectedTimeMillis, so that value must be set before the task runs.
 */
package com.torbelor.zwy.module.schedule.activity;

import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.module.schedule.entity.RespWithIdInfo;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.RespWithIdInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

/**
 * 新建日程，保存任务。
 * 
 */
class ScheduleAddSaveTask implements Runnable {

    /**
     * @uml.property name="this$0"
     * @uml.associationEnd multiplicity="(1 1)"
     */
    final ScheduleAddActivity activity;

    ScheduleAddSaveTask(ScheduleAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 开始保存
        MessageUtils.sendMessage(activity.mHandler, 0, null);

        try {
            // The request XML is built twice, once for the log and once for the post. A field
            // added to one call must be added to the other, or the log will show a different
            // request.
            LogUtils.logDebug("wk", "新增日程提醒 " + "请求==" + XmlWrapper.schedule_add(activity.app.userId, activity.userPhone, activity.eventContent,
                    Integer.valueOf(activity.category), ScheduleAddActivity.selectedTimeMillis, Integer.valueOf(activity.repeatType),
                    activity.repeatDays + "", activity.recipientNumbers.toString(), activity.timeText.getText().toString(), activity.recipientName,
                    activity.titleInput.getText().toString()));
            String respContent = HttpClientHelper.postXml(activity, XmlWrapper.schedule_add(activity.app.userId, activity.userPhone,
                    activity.eventContent, Integer.valueOf(activity.category), ScheduleAddActivity.selectedTimeMillis,
                    Integer.valueOf(activity.repeatType), activity.repeatDays + "", activity.recipientNumbers.toString(),
                    activity.timeText.getText().toString(), activity.recipientName, activity.titleInput.getText().toString()), null);

            LogUtils.logDebug("wk", "新增日程提醒  " + "响应==" + respContent);
            RespWithIdInfoXmlParser respinfoParser = RespWithIdInfoXmlParser.getRespInfoXmlParser();
            // A null parse result is treated the same as a non-zero code and sends 2.
            RespWithIdInfo respinfo = respinfoParser.parse(StringUtils.toText(respContent));

            // 保存成功
            if (respinfo != null && respinfo.getRespCode() == 0) {
                int scheduleId = respinfo.getId(); // 日程的ID
                if (activity.allDay) {
                    // Uses the same preference file and key that ScheduleEditSaveTask reads and
                    // writes for the top schedule id.
                    PreferenceUtils.putInt2(activity, "shchedule_share", "topscheduleID", scheduleId);
                }
                MessageUtils.sendMessage(activity.mHandler, 1, null);
            } else { // 保存失败
                MessageUtils.sendMessage(activity.mHandler, 2, null);
            }

        } catch (Exception e) {
            // Also reached when category or repeatType is not numeric, because Integer.valueOf
            // throws before the post.
            MessageUtils.sendMessage(activity.mHandler, 2, null);
            e.printStackTrace();
        }
    }
}
