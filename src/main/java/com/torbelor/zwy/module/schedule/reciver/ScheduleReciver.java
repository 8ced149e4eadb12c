/*
 * Broadcast receiver that batches schedule reminders into one notification per category and drives
 * a daily version check. A notify broadcast adds the schedule to one of four lists by type and
 * schedules a ScheduleCheckTask on the shared Timer. When that task finds the list unchanged after
 * one second, it calls showNotification, which posts the notification and flushes the list.
 * Tapping the notification sends the cancel broadcast, which dismisses it, clears the same list
 * and opens ScheduleMain. The scan-update action carries states 0, 1 and 2, and VersionCheckTask
 * posts states 1 and 2 back as that same action.
 */
package com.torbelor.zwy.module.schedule.reciver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbelor.android.R;
import com.torbelor.zwy.StatupActivity;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.schedule.activity.ScheduleMain;
import com.torbelor.zwy.module.schedule.entity.Schedule;
import com.torbelor.zwy.module.schedule.c.AlarmScheduler;
import com.torbelor.zwy.module.schedule.state.LunarDate;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.NotificationHelper;
import com.torbelor.zwy.utils.ThreadPoolManager;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

/**
 * 
 * File : ScheduleReciver.java Description : schedule notify inforamtion to user
 * 
 */

public class ScheduleReciver extends BroadcastReceiver {

    /**
     * Used for building intents, sending broadcasts and starting activities, including from the
     * timer and pool threads; the context parameter of onReceive shadows this field and is not
     * used.
     */
    Context context = null;

    private NotificationHelper notifier = null;

    private AlarmScheduler alarmScheduler = null;

    private AppDatabase database;

    /**
     * Single Timer shared by every ScheduleCheckTask, so the check tasks of all categories run one
     * after another on its one background thread.
     */
    private Timer timer = null;

    /**
     * Pending schedules per category, filled by scheduleNotify and emptied by flushSchedules or
     * cancel; type 0 goes to work, 1 to life, 2 to birthday and 3 to holiday.
     */
    LinkedList birthdaySchedules = null;
    LinkedList workSchedules = null;
    LinkedList lifeSchedules = null;
    LinkedList holidaySchedules = null;

    public ScheduleReciver(Context context, AppDatabase database) {
        this.context = context;

        this.notifier = new NotificationHelper(context);

        alarmScheduler = new AlarmScheduler(context);

        this.database = database;

        timer = new Timer();

        birthdaySchedules = new LinkedList();
        workSchedules = new LinkedList();
        lifeSchedules = new LinkedList();
        holidaySchedules = new LinkedList();

        // Both daily scans are arranged through AlarmScheduler each time a receiver is
        // constructed.
        alarmScheduler.scheduleMorningScan();
        alarmScheduler.scheduleMidnightScan();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // getAction is dereferenced directly, so an intent with no action throws
        // NullPointerException.
        if (action
                .equals("com.torbelor.android.scheudle.notify.schedule")) {

            // The parcelled Schedule is rebuilt through Schedule's CREATOR before scheduleNotify
            // files it by type.
            scheduleNotify((Schedule) intent.getParcelableExtra(("schedule")));
        } else if (action
                .equals("com.torbelor.android.module.schedule.cancel")) {

            // Notification ids pair with lists: 16 work, 17 life, 18 birthday, 19 holiday; a
            // missing extra yields -1, and then only the log line runs.
            switch (intent.getIntExtra(
                    "notifi_id", -1)) {
                case 16:
                    cancel(workSchedules,
                            16);
                    break;

                case 17:
                    cancel(lifeSchedules,
                            17);
                    break;

                case 18:
                    cancel(birthdaySchedules,
                            18);
                    break;
                case 19:
                    cancel(holidaySchedules,
                            19);
                    break;
                default:
                    break;
            }

            LogUtils.logError(AppConfig.appName, "ACTION_CACEL_NOTIFIY");

        } else if (action
                .equals("com.torbelor.android.module.schedule.ACTION_EVERYDAY_SCAN_UPDATE")) {
            // The hour gate covers every scan-update intent, including the replies carrying 1 or 2
            // from VersionCheckTask, so a reply that arrives before 09:00 is dropped.
            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 9) {
                return;// 9点之后才检测升级

            }
            handleVersionCheck(intent);
        }
    }

    private void handleVersionCheck(Intent intent) {
        // Read for every state; only state 0 hands it to VersionCheckTask, which takes the phone
        // and code for its query.
        PersonalInfo info = database.getPersonalInfo();
        switch (intent.getIntExtra("KEY_CHECK_NEW_VERSION", -1)) {
            // State 0 runs the network check on the shared pool executor, away from the thread
            // that delivers broadcasts.
            case 0:
                // 开始检测
                ThreadPoolManager.getInstance().executor
                        .execute(new VersionCheckTask(this, info));
                break;

            case 1:
                // 检测到新版本
                Intent intentI = new Intent(context, StatupActivity.class);
                intentI.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intentI.putExtra("type", 1);
                // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for
                // this launch, and FLAG_IMMUTABLE keeps its type extra from being changed by
                // others.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                        intentI, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // The fixed id 74565 means repeated findings replace one notification instead of
                // stacking.
                notifier.showNotification(
                        R.drawable.app_icon,
                        "",
                        "政务易有新版本了",
                        "立即升级到最新版本试用", 74565,
                        pendingIntent);
                break;

            // Here only state 2 resets the flag; state 1 leaves it set, and VersionCheckTask
            // resets it itself when any step fails.
            case 2:
                // 没新版本
                LunarDate.checkingVersion = false;
                break;
        }
    }

    /**
     * schedule notify
     *
     * @param schedule
     */
    private void scheduleNotify(Schedule schedule) {
        // The lock on this receiver keeps the adds here from interleaving with the iteration and
        // clear in flushSchedules.
        synchronized (this) {
        // A type outside 0 to 3 is dropped, and a non-numeric type throws NumberFormatException.
        switch (Integer.valueOf(schedule.getType())) {
            case 0:

                workSchedules.add(schedule);
                int workSize = workSchedules.size();

                // Example: a second work schedule within one second makes the size 2; the earlier
                // task, created with 1, then fails its size check, so only the task built here can
                // notify.
                timer.schedule(new ScheduleCheckTask(this, workSize, workSchedules), 1000);
                break;
            case 1:
                lifeSchedules.add(schedule);
                int lifeSize = lifeSchedules.size();

                timer.schedule(new ScheduleCheckTask(this, lifeSize, lifeSchedules), 1000);
                break;
            case 2:

                birthdaySchedules.add(schedule);
                int birthdaySize = birthdaySchedules.size();

                timer.schedule(new ScheduleCheckTask(this, birthdaySize,
                        birthdaySchedules), 1000);
                break;
            case 3:

                holidaySchedules.add(schedule);
                int holidaySize = holidaySchedules.size();

                timer.schedule(new ScheduleCheckTask(this, holidaySize,
                        holidaySchedules), 1000);
                break;
            default:
                break;
        }
        }
    }

    /**
     * show notification and flush the pending schedule list
     */
    final void showNotification(List scheuldeList, int notifyId) {
        // Called on the Timer thread by ScheduleCheckTask; a null or empty list posts nothing.
        if (scheuldeList != null && (!scheuldeList.isEmpty())) {
            Intent cancelIntent = new Intent(
                    "com.torbelor.android.module.schedule.cancel");
            cancelIntent.putExtra("notifi_id",
                    notifyId);

            // Using notifyId as the request code gives each category its own pending intent, so
            // FLAG_CANCEL_CURRENT replaces only that category's earlier one; the broadcast it
            // sends is handled by the cancel branch of onReceive.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    notifyId, cancelIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            String type = null;

            // An id outside 16 to 19 leaves type null, and string concatenation then puts the word
            // null into the text.
            switch (notifyId) {
                case 16:
                    type = "工作";
                    break;

                case 17:
                    type = "生活";
                    break;

                case 18:
                    type = "生日";
                    break;

                case 19:
                    type = "节日";
                    break;

                default:
                    break;
            }

            // Posting with notifyId as the notification id makes each later batch of a category
            // replace its earlier notification.
            notifier.showNotification(
                    R.drawable.app_icon,
                    "", "日程提醒", "您有新的" + type + "信息",
                    notifyId, pendingIntent);

            int eveNotifyId = notifyId;

            // The list to flush is chosen by id from the receiver's fields, not taken from the
            // parameter; when called from ScheduleCheckTask they are the same list.
            switch (eveNotifyId) {
                case 16:
                    flushSchedules(workSchedules,
                            16);
                    break;

                case 17:
                    flushSchedules(lifeSchedules,
                            17);
                    break;

                case 18:
                    flushSchedules(birthdaySchedules,
                            18);
                    break;

                case 19:
                    flushSchedules(holidaySchedules,
                            19);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * reschedule repeating schedules, refresh the ui for the others and clear
     * the list
     *
     * @param scheduleList
     *            schedule list
     */
    private void flushSchedules(List scheduleList, int notifyId) {
        // Holds the same lock as scheduleNotify, so no schedule is added mid-iteration or lost to
        // the clear that follows.
        synchronized (this) {
        for (Schedule schedule : (List<Schedule>) scheduleList) {
            // Non-zero repeat types go back to AlarmScheduler to be scheduled again; zero sends an
            // update broadcast instead, one per such schedule. A non-numeric repeatType throws
            // NumberFormatException.
            if (Integer.valueOf(schedule.getRepeatType()).intValue() != 0) {
                alarmScheduler.scheduleNotification(schedule, false, 2);
            } else {

                Intent intentI = new Intent(
                        "com.torbelor.android.module.schedule.update");

                intentI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.sendBroadcast(intentI);
            }
        }
        // Clearing after the batch lets the next ScheduleCheckTask count from an empty list.
        scheduleList.clear();
        }
    }

    /**
     * cancel the notification, delete repeating schedules, refresh the ui for
     * the others, clear the list and open the schedule main screen
     *
     * @param scheduleList
     *            schedule list
     */
    private void cancel(List scheduleList, int notifyId) {

        // Dismisses the category's notification first, then walks its pending list.
        notifier.cancelNotification(notifyId);

        for (Schedule schedule : (List<Schedule>) scheduleList) {
            // In contrast to flushSchedules, non-zero repeat types are deleted from the database
            // rather than rescheduled; zero still sends one update broadcast per schedule.
            if (Integer.valueOf(schedule.getRepeatType()).intValue() != 0) {

                database.deleteSchedule(schedule);
            } else {
                Intent intentI = new Intent(
                        "com.torbelor.android.module.schedule.update");

                intentI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.sendBroadcast(intentI);
            }
        }
        // After a flush, the list holds only schedules added since that flush, so a tap that
        // follows a flush with no new arrivals runs the loop over nothing.
        scheduleList.clear();

        Intent activityIntent = new Intent(context,
                ScheduleMain.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity be called from a context that is not an
        // activity.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(activityIntent);
    }
}
