/*
 * Drives the schedule "add" screen end to end against the stub server and checks the stored row.
 * The test opens the list, follows its add button into ScheduleAddActivity, fills each field
 * through the real widgets, saves, and then reads the row back from server.data. Date pickers are
 * dialogs and are found through ShadowDialog. The time picker is a separate activity, so its
 * result is handed back by hand with receiveResult. The static helpers toggle, wheel and openAdd
 * are also called from the edit tests, so changing them affects those tests too.
 */
package com.torbelor.zwy.module.schedule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.module.schedule.datepicker.wheelview.StrArrayWheelView;
import com.torbelor.zwy.module.schedule.datepicker.wheelview.WheelViewActivity;
import com.torbelor.zwy.module.schedule.util.ScheduleDateUtils;
import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupAddDialogActivity;
import com.torbelor.zwy.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScheduleAddActivityTest {

	/**
	 * Sends a single ACTION_UP at (0,0) with zero times; the tests rely on that one event flipping
	 * the switch.
	 */
	static void toggle(View switchView) {
		switchView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/**
	 * Index is the zero-based wheel position, not the displayed value; the cast fails if the id is
	 * not a StrArrayWheelView.
	 */
	static void wheel(View parent, int id, int index) {
		((StrArrayWheelView) parent.findViewById(id)).setCurrentItem(index);
	}

	/** 从列表的“新增”打开新增界面 */
	static ActivityController<ScheduleAddActivity> openAdd(ScheduleMain main) {
		// Builds the add screen from the intent the list actually started, so any extras the list
		// puts on it reach the activity.
		main.findViewById(R.id.title_add_image).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ScheduleAddActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(ScheduleAddActivity.class, next).setup();
	}

	/** 29：标题、内容、分类、农历日期、时间、重复、置顶、接收人，保存后在列表里 */
	@Test
	public void addLunarMonthlySchedule() {
		StubServer server = TestServer.start();
		GlobalApp app = TestServer.login();
		ScheduleMain main = Robolectric.buildActivity(ScheduleMain.class, new Intent(app, ScheduleMain.class)).setup().get();
		ListView list = (ListView) main.findViewById(R.id.schedule_main_listview);
		// Waits for the first load so the later list lookup compares against a populated adapter.
		TestServer.waitFor(() -> list.getAdapter().getCount() > 0);
		ActivityController<ScheduleAddActivity> controller = openAdd(main);
		ScheduleAddActivity add = controller.get();

		((TextView) add.findViewById(R.id.schedule_event_title)).setText("季度总结");
		((TextView) add.findViewById(R.id.schedule_event_tv)).setText("写好总结");
		// In the category choice dialog, option 1 is stored later as type "1".
		add.findViewById(R.id.category_spin).performClick();
		ScheduleMainTest.choose(1);
		assertEquals("生活", ((TextView) add.findViewById(R.id.category_spin)).getText().toString());

		// 农历 2025 年闰六月初一，即公历 2025 年 7 月 25 日
		toggle(add.findViewById(R.id.schedule_add_date_switch));
		add.findViewById(R.id.schedule_add_date_detail).performClick();
		View picker = ShadowDialog.getLatestDialog().findViewById(R.id.year).getRootView();
		// The year wheel starts at 1901, so 2025 is position 124. In a lunar year with a leap
		// sixth month, month position 6 is the leap month, after the regular months 1 to 6 at
		// positions 0 to 5. Day position 0 is the first day.
		wheel(picker, R.id.year, 2025 - 1901);
		wheel(picker, R.id.month, 6);
		wheel(picker, R.id.day, 0);
		picker.findViewById(R.id.btn_datetime_sure).performClick();
		assertEquals("二零二五年润六月初一", ((TextView) add.findViewById(R.id.schedule_add_date_detail)).getText().toString());

		// 时间由滚轮界面选择后带回
		add.findViewById(R.id.schedule_add_time_detail).performClick();
		// The time picker reuses the year and month wheel ids for hour and minute. Position 8
		// gives hour 8 and position 30 gives minute 30, hence "8:30".
		Intent wheelIntent = shadowOf(add).getNextStartedActivity();
		WheelViewActivity wheelActivity = Robolectric.buildActivity(WheelViewActivity.class, wheelIntent).setup().get();
		wheel(wheelActivity.getWindow().getDecorView(), R.id.year, 8);
		wheel(wheelActivity.getWindow().getDecorView(), R.id.month, 30);
		wheelActivity.findViewById(R.id.btn_datetime_sure).performClick();
		// Robolectric does not route results between separately built activities, so the picker's
		// result intent is delivered to the add screen manually.
		shadowOf(add).receiveResult(wheelIntent, Activity.RESULT_OK, shadowOf(wheelActivity).getResultIntent());
		assertEquals("8:30", ((TextView) add.findViewById(R.id.schedule_add_time_detail)).getText().toString());

		toggle(add.findViewById(R.id.schedule_add_repeat_switch));
		add.findViewById(R.id.repeat_spin).performClick();
		// Repeat option 1 is stored as repeatime "2", as the row check below asserts.
		ScheduleMainTest.choose(1);
		toggle(add.findViewById(R.id.schedule_add_top_switch));

		// 接收人：选择联系人的界面把选中的人放进 getMessagesByType("0")，回来时显示
		add.findViewById(R.id.schedule_add_to_someone_img).performClick();
		assertEquals(SmsGroupAddDialogActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
		// Instead of driving the contact picker, the selection is placed where it would leave it.
		// The pause/resume cycle makes the add screen pick it up, as the following assertion
		// shows.
		app.getMessagesByType("0").put("13800000002", new ZwyContact("李四", "13800000002"));
		controller.pause().resume();
		assertEquals("李四", ((TextView) add.findViewById(R.id.schedule_add_to_someone_detail)).getText().toString());

		add.findViewById(R.id.title_add_image).performClick();
		// Saving runs asynchronously; the activity finishes only after the server accepts the
		// item.
		TestServer.waitFor(() -> add.isFinishing());
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> row = server.data.first("schedule_item", "title", "季度总结");
		assertEquals("写好总结", row.get("content"));
		assertEquals("1", row.get("type"));
		assertEquals("2", row.get("repeatime"));
		assertEquals("8:30", row.get("warningdate2"));
		assertEquals("13800000002", row.get("msisdn"));
		assertEquals("13800000001", row.get("creater"));
		// The lunar date is stored as the matching solar day in seconds. The month argument here
		// is 6 for the seventh month, so toMillis takes zero-based months.
		assertEquals(ScheduleDateUtils.toMillis(2025, 6, 25) / 1000, Long.parseLong(row.get("warningdate")));
		// Turning on the top switch records the new server id as the pinned schedule in
		// preferences.
		assertEquals(Integer.parseInt(row.get("id")), PreferenceUtils.getInt2(app, "shchedule_share", "topscheduleID", -1));
		TestServer.waitFor(() -> ScheduleMainTest.rowOf(list, "写好总结") >= 0);
	}

	/** 29：标题为空时不保存；公历日期的选择 */
	@Test
	public void emptyTitleRefusedAndSolarDate() {
		StubServer server = TestServer.start();
		GlobalApp app = TestServer.login();
		ScheduleMain main = Robolectric.buildActivity(ScheduleMain.class, new Intent(app, ScheduleMain.class)).setup().get();
		ScheduleAddActivity add = openAdd(main).get();
		// Rows are counted before the save attempt so the test can show that an empty title sends
		// nothing to the server.
		int rows = server.data.table("schedule_item").size();
		add.findViewById(R.id.title_add_image).performClick();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		TestServer.waitFor(() -> true);
		assertEquals(rows, server.data.table("schedule_item").size());

		add.findViewById(R.id.schedule_add_date_detail).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View picker = dialog.findViewById(R.id.year).getRootView();
		// Year position 127 is 2028, month position 1 is February and day position 28 is the 29th.
		// That day exists only because 2028 is a leap year.
		wheel(picker, R.id.year, 2028 - 1901);
		wheel(picker, R.id.month, 1);
		wheel(picker, R.id.day, 28);
		picker.findViewById(R.id.btn_datetime_sure).performClick();
		assertEquals("2028年2月29日", ((TextView) add.findViewById(R.id.schedule_add_date_detail)).getText().toString());
		assertTrue(!dialog.isShowing());
	}
}
