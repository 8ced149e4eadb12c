/*
 * Tests the alarm receivers: a scheduled festival reminder turning into a notification and
 * rescheduling itself, and the morning version check that notifies when the server has a newer
 * release. Alarms are found in the shadow AlarmManager and fired by sending their PendingIntents
 * directly. Both tests wait on background work, because the receivers do their work off the main
 * thread. The version test changes the default time zone and the static LunarDate.checkingVersion
 * flag, and puts the zone back in finally.
 */
package com.torbelor.zwy.module.schedule.reciver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.stub.Data;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.StatupActivity;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.schedule.activity.ScheduleEditActivityTest;
import com.torbelor.zwy.module.schedule.activity.ScheduleMain;
import com.torbelor.zwy.module.schedule.state.LunarDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ScheduleReciverTest {

	/** 34：列表加载时安排的节日提醒响起，一秒后成为通知并顺延到下一次；点通知打开日程列表 */
	@Test
	public void alarmBecomesNotification() throws Exception {
		GlobalApp app = TestServer.login();
		Robolectric.buildActivity(ScheduleMain.class, new Intent(app, ScheduleMain.class)).setup();
		// Loading the list schedules the reminder for festival item 101, so the test waits for it
		// before firing.
		TestServer.waitFor(() -> ScheduleEditActivityTest.alarmOf(app, 101) != null);
		ShadowAlarmManager.ScheduledAlarm alarm = ScheduleEditActivityTest.alarmOf(app, 101);
		alarm.operation.send();

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The reminder notification is posted under id 19.
		TestServer.waitFor(() -> shadowOf(notifications).getNotification(19) != null);
		Notification n = shadowOf(notifications).getNotification(19);
		assertEquals("日程提醒", shadowOf(n).getContentTitle().toString());
		assertEquals("您有新的节日信息", shadowOf(n).getContentText().toString());
		// 每年重复：越过这一次（今天或之后的第一个 10 月 1 日），顺延到再下一年的 9:00
		Calendar c = Calendar.getInstance();
		// If today is past the coming October 1, the occurrence that fires is next year's, so the
		// reschedule lands a year after that. For example, on 15 November of year Y, passed is
		// true and the expected time is 9:00 on October 1 of Y+2. On October 1 itself, passed is
		// false and the expected year is Y+1.
		boolean passed = c.get(Calendar.MONTH) > Calendar.OCTOBER
				|| c.get(Calendar.MONTH) == Calendar.OCTOBER && c.get(Calendar.DAY_OF_MONTH) > 1;
		c.set(c.get(Calendar.YEAR) + (passed ? 2 : 1), Calendar.OCTOBER, 1, 9, 0, 0);
		c.set(Calendar.MILLISECOND, 0);
		// 计时器线程先发通知，随后才顺延提醒
		TestServer.waitFor(() -> ScheduleEditActivityTest.alarmOf(app, 101) != null
				&& ScheduleEditActivityTest.alarmOf(app, 101).triggerAtTime != alarm.triggerAtTime);
		assertEquals(c.getTimeInMillis(), ScheduleEditActivityTest.alarmOf(app, 101).triggerAtTime);

		// Sending the notification's intent clears notification 19 and starts the schedule list.
		n.contentIntent.send();
		TestServer.waitFor(() -> shadowOf(notifications).getNotification(19) == null);
		assertEquals(ScheduleMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	static ShadowAlarmManager.ScheduledAlarm morningScan(GlobalApp app) {
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			// Matches alarms whose intent has KEY_CHECK_NEW_VERSION set to 0. The -1 default means
			// an intent without that extra never matches.
			if (a.operation != null && shadowOf(a.operation).getSavedIntent().getIntExtra("KEY_CHECK_NEW_VERSION", -1) == 0) {
				return a;
			}
		}
		return null;
	}

	/** 34：每天早上的版本检测：服务器有新版本时通知，没有时结束检测状态 */
	@Test
	public void dailyVersionCheck() throws Exception {
		StubServer server = TestServer.start();
		GlobalApp app = TestServer.login();
		ShadowAlarmManager.ScheduledAlarm scan = morningScan(app);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(scan.triggerAtTime);
		// The morning check is scheduled for 9 o'clock local time.
		assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
		TimeZone zone = TimeZone.getDefault();
		// 9 点之前不检测：让本地时间落在中午
		int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Picks a GMT offset that puts the local clock at noon. For example, UTC hour 20 gives
		// offset 16, which is turned into -8 and formatted as "GMT-08:00". UTC hour 3 gives
		// "GMT+09:00".
		int offset = (12 - hour + 24) % 24;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			// The flag is raised before firing, so seeing it return to false shows a check ran and
			// finished.
			LunarDate.checkingVersion = true;
			scan.operation.send();
			TestServer.waitFor(() -> !LunarDate.checkingVersion);
			// No newer version is on the server at this point, so no update notification (id
			// 74565) may appear.
			assertNull(shadowOf(notifications).getNotification(74565));

			// Adding a release with code 2 makes the server report a newer version. It is removed
			// in finally so other tests do not see it.
			Map<String, String> release = server.data.add("login_version", Data.row("code", "2", "name", "1.1", "info", "新版本"));
			try {
				scan.operation.send();
				TestServer.waitFor(() -> shadowOf(notifications).getNotification(74565) != null);
			} finally {
				server.data.table("login_version").remove(release);
			}
			Notification n = shadowOf(notifications).getNotification(74565);
			assertEquals("立即升级到最新版本试用", shadowOf(n).getContentText().toString());
			Intent open = shadowOf(n.contentIntent).getSavedIntent();
			assertEquals(StatupActivity.class.getName(), open.getComponent().getClassName());
			// The update notification opens the startup activity with type 1.
			assertEquals(1, open.getIntExtra("type", -1));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
