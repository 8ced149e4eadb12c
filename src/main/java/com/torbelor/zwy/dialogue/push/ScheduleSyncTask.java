/*
 * Fetches the user's schedules on a pool thread, then arms a reminder for each one that is neither
 * stored locally nor already past, and saves it. It reads eccode and phone from the stored
 * personal info and posts without a session id. The same response body is parsed twice: first as a
 * RespInfo status, then as the schedule list. Schedules are handled in their natural sort order.
 */
package com.torbelor.zwy.dialogue.push;

import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.module.schedule.c.AlarmScheduler;
import com.torbelor.zwy.module.schedule.util.ScheduleDateUtils;
import com.torbelor.zwy.module.schedule.entity.Schedule;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.ScheduleXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ScheduleSyncTask implements Runnable{
     /**
      * Used only for its context and messageStore fields.
      */
     final PushNotifier owner;
    
    private final AlarmScheduler reminderNotifier;
 
     ScheduleSyncTask(PushNotifier owner, AlarmScheduler reminderNotifier){
        this.owner = owner;
        this.reminderNotifier = reminderNotifier;
     }
   
   @Override
    public void run() {
       try{
           PersonalInfo personalInfo = owner.messageStore.getPersonalInfo();
           // The empty string and two zeros fill the builder's remaining request arguments.
           String response = HttpClientHelper.postXml(owner.context,XmlWrapper.getScheduleData(personalInfo.getEccode(), personalInfo.getPhone(), "",0,0), null);

           if(response != null) {
               RespInfo respInfo = RespInfoXmlParser.getRespInfoXmlParser().parse(StringUtils.normalizeXml(response));
               // Only response code -1 is rejected here, so any other code goes on to schedule
               // parsing.
               if (null != respInfo && respInfo.getRespCode() != -1) {
                  List<Schedule> scheduleList = new ArrayList<Schedule>();
                  scheduleList.addAll(ScheduleXmlParser.getScheduleXmlParser().parse(StringUtils.normalizeXml(response)));
                  
                  //使用旧版归并排序
                  System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                  // The system property set just before this line switches Arrays to legacy merge
                  // sort for the whole process, not only for this sort.
                  Collections.sort(scheduleList);
                  // Server ids already stored locally are skipped, so a reminder is never armed
                  // twice for one schedule.
                  List<Long> savedId = owner.messageStore .getSchedules();
                  for (Schedule schedule : scheduleList) {
                      // 未保存且未过期的日程，设置提醒
                      if (!savedId.contains(schedule.getServerId())) {
                          // Zero days left, meaning today, still gets a reminder; only negative
                          // values are skipped.
                          Integer daysLeft = Integer.valueOf(ScheduleDateUtils.calculateDaysLeft(schedule.getTime().longValue(), schedule.getRepeatType()));
                          if (daysLeft >= 0) {
                              // The reminder is armed before the schedule is saved; any exception
                              // ends the whole loop, and the remaining schedules wait for the next
                              // run.
                              reminderNotifier.scheduleNotification(schedule,false,1);
 
                              owner.messageStore.saveSchedule(schedule);
                          }
                      }
                  }
               } //end of if
           } // end of if  
         
       }catch(Exception e){
         e.printStackTrace();
       }
         
    }
}
