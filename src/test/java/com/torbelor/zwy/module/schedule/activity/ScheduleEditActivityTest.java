/*
 * Covers editing and deleting an existing schedule reached through list, detail screen and edit
 * screen, and checks both the server rows and the AlarmManager reminders. openEdit follows the
 * same intent chain a user would: click the row, build the detail activity from the started
 * intent, click its edit button, then build the edit activity. alarmOf is shared with the list and
 * receiver tests to find or disprove a reminder by schedule id.
 */
package com.torbelor.zwy.module.schedule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.schedule.util.ScheduleDateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScheduleEditActivityTest {

	/** 列表里点一行，在详情界面点“编辑” */
	static ScheduleEditActivity openEdit(ScheduleMain main, ListView list, String event) {
		// Waits until the event is in the adapter, because the list fills asynchronously after
		// setup. The row is then clicked with a null view and the position also used as id.
		TestServer.waitFor(() -> ScheduleMainTest.rowOf(list, event) >= 0);
		int row = ScheduleMainTest.rowOf(list, event);
		list.performItemClick(null, row, row);
		ScheduleShowWorkActivity show = Robolectric.buildActivity(ScheduleShowWorkActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		show.findViewById(R.id.title_add_image).performClick();
		return Robolectric.buildActivity(ScheduleEditActivity.class, shadowOf(show).getNextStartedActivity()).setup().get();
	}

	/**
	 * Matches a reminder by two things: the PendingIntent request code equal to the schedule id,
	 * and the schedule-notify action. Returns null when none matches, which callers use to assert
	 * that a reminder was cancelled.
	 */
	public static ShadowAlarmManager.ScheduledAlarm alarmOf(GlobalApp app, int id) {
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			if (a.operation != null && shadowOf(a.operation).getRequestCode() == id
					&& "com.torbelor.android.scheudle.notify.schedule".equals(shadowOf(a.operation).getSavedIntent().getAction())) {
				return a;
			}
		}
		return null;
	}

	/** 30：改内容和日期后保存，提醒重新安排；再删除 */
	@Test
	public void editThenDelete() {
		StubServer server = TestServer.start();
		GlobalApp app = TestServer.login();
		ScheduleMain main = Robolectric.buildActivity(ScheduleMain.class, new Intent(app, ScheduleMain.class)).setup().get();
		ListView list = (ListView) main.findViewById(R.id.schedule_main_listview);
		ScheduleEditActivity edit = openEdit(main, list, "整理上季度档案");
		assertEquals("档案整理", ((TextView) edit.findViewById(R.id.schedule_event_title)).getText().toString());
		assertEquals("14:00", ((TextView) edit.findViewById(R.id.schedule_add_time_detail)).getText().toString());

		((TextView) edit.findViewById(R.id.schedule_event_tv)).setText("整理上半年档案");
		edit.findViewById(R.id.schedule_add_date_detail).performClick();
		View picker = ShadowDialog.getLatestDialog().findViewById(R.id.year).getRootView();
		// Year position 129 is 2030, month position 5 is June and day position 9 is the 10th,
		// matching toMillis(2030, 5, 10) below.
		ScheduleAddActivityTest.wheel(picker, R.id.year, 2030 - 1901);
		ScheduleAddActivityTest.wheel(picker, R.id.month, 5);
		ScheduleAddActivityTest.wheel(picker, R.id.day, 9);
		picker.findViewById(R.id.btn_datetime_sure).performClick();
		edit.findViewById(R.id.title_add_image).performClick();
		TestServer.waitFor(() -> edit.isFinishing());
		assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> row = server.data.first("schedule_item", "id", "105");
		assertEquals("整理上半年档案", row.get("content"));
		assertEquals(ScheduleDateUtils.toMillis(2030, 5, 10) / 1000, Long.parseLong(row.get("warningdate")));
		// The reminder fires at the new date plus the kept 14:00 time: midnight of that day plus
		// 14 × 3,600,000 ms.
		assertEquals(ScheduleDateUtils.toMillis(2030, 5, 10) + 14 * 3600000L, alarmOf(app, 105).triggerAtTime);

		// Opens the edit screen again under the new content, because the list reloads after the
		// update and the old event text no longer matches.
		openEdit(main, list, "整理上半年档案").findViewById(R.id.schedule_del_btn).performClick();
		TestServer.waitFor(() -> ScheduleMainTest.rowOf(list, "整理上半年档案") < 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(server.data.first("schedule_item", "id", "105"));
		assertNull(alarmOf(app, 105));
	}

	/** 没有另选接收人时保存，接收人保持原样 */
	@Test
	public void editKeepsRecipients() {
		StubServer server = TestServer.start();
		GlobalApp app = TestServer.login();
		ScheduleMain main = Robolectric.buildActivity(ScheduleMain.class, new Intent(app, ScheduleMain.class)).setup().get();
		ListView list = (ListView) main.findViewById(R.id.schedule_main_listview);
		ScheduleEditActivity edit = openEdit(main, list, "带上体检表");
		// Recipients are shown as comma-separated numbers loaded from the existing item.
		assertEquals("13800000001,13800000003", ((TextView) edit.findViewById(R.id.schedule_add_to_someone_detail)).getText().toString());
		edit.findViewById(R.id.title_add_image).performClick();
		TestServer.waitFor(() -> edit.isFinishing());
		assertEquals("13800000001,13800000003", server.data.first("schedule_item", "id", "104").get("msisdn"));
	}
}
