/*
 * Runs off the main thread to delete the schedule held by ScheduleEditActivity. It first posts
 * what 0 to the activity's handler, then posts a delete request built from the activity's fields
 * and parses the reply. It sends 3 on success and 4 on any failure. The local alarm and database
 * row are removed only after the server reply counts as success.
 */
package com.torbelor.zwy.module.schedule.activity;

import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class ScheduleDeleteTask implements Runnable {
    
    final ScheduleEditActivity activity;
    
    ScheduleDeleteTask(ScheduleEditActivity editActivity) {
        activity = editActivity;
    }

    @Override
    public void run() {
        MessageUtils.sendMessage(activity.handler, 0, null);
        try {
            String respXml = HttpClientHelper.postXml(activity, XmlWrapper.schedule_delete(
                          activity.globalApp.userId, activity.mobile, activity.remark, activity.scheduleId,activity.ownerName), null);
            RespInfo deleteScheduleRespInfo = RespInfoXmlParser.getRespInfoXmlParser().parse(StringUtils.normalize(respXml));
            // A null parse result or a response code of -1 is failure; any other code, 0 or
            // positive, counts as success.
            if ((deleteScheduleRespInfo != null) && (deleteScheduleRespInfo.getRespCode() != -1)) {
                activity.handler.sendEmptyMessage(3);
                activity.alarmScheduler.cancelNotification(activity.schedule);
                activity.database.deleteSchedule(activity.schedule);
            } else {
                activity.handler.sendEmptyMessage(4);
            }
        } catch (Exception e) {
            // Network, parsing and any other exceptions all map to the same failure message 4.
            activity.handler.sendEmptyMessage(4);
            e.printStackTrace();
        }
    }
}
