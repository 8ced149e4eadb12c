/*
 * Covers the calendar activity in two modes. In one, it is opened from a festival detail and shows
 * a holiday-schedule image per festival. In the other, it is built with no extras and shows twelve
 * month pages of lunar and festival text. imageOf identifies the displayed image by the drawable
 * resource it was created from, because the image itself cannot be compared. The holiday test adds
 * a festival row to the shared stub data and removes it in finally, so later tests see the
 * original list.
 */
package com.torbelor.zwy.module.schedule.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.stub.Data;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.schedule.activity.ScheduleMain;
import com.torbelor.zwy.module.schedule.activity.ScheduleShowBirthActivity;
import com.torbelor.zwy.module.schedule.activity.ScheduleShowBirthActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScheduleCalendarActivityTest {

	static int imageOf(ScheduleCalendarActivity calendar) {
		// Reads the first child of calendarTable, which in festival mode is the image view.
		return shadowOf(((ImageView) calendar.calendarTable.getChildAt(0)).getDrawable()).getCreatedFromResId();
	}

	/** 33：今天的节日详情里点日历图标，显示放假安排图片，可换成别的节日 */
	@Test
	public void holidayPictures() {
		StubServer server = TestServer.start();
		GlobalApp app = TestServer.login();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The festival is dated today because the calendar icon is only expected on a festival
		// falling today, as the visibility check asserts.
		Map<String, String> festival = server.data.add("schedule_item", Data.row("id", server.data.nextId(), "eccode", TestServer.ECCODE,
				"type", "3", "content", "春节", "title", "春节", "day", today, "repeatime", "3", "greetingtype", "2", "warningdate2", "9:00"));
		try {
			ScheduleMain main = Robolectric.buildActivity(ScheduleMain.class, new Intent(app, ScheduleMain.class)).setup().get();
			ScheduleShowBirthActivity show = ScheduleShowBirthActivityTest.open(main, "春节");
			View icon = show.findViewById(R.id.schedule_calendar_icon);
			assertEquals(View.VISIBLE, icon.getVisibility());
			icon.performClick();
			ScheduleCalendarActivity calendar = Robolectric.buildActivity(ScheduleCalendarActivity.class,
					shadowOf(show).getNextStartedActivity()).setup().get();
			assertEquals("春节", ScheduleShowBirthActivityTest.text(calendar, R.id.month_lv_btn));
			assertEquals(R.drawable.chunjie, imageOf(calendar));

			calendar.findViewById(R.id.month_lv_btn).performClick();
			ListView names = (ListView) calendar.monthPopup.getContentView();
			// Position 6 in the festival popup is the National Day entry, and picking it swaps
			// both the button text and the image.
			shadowOf(names).performItemClick(6);
			assertEquals("国庆节", ScheduleShowBirthActivityTest.text(calendar, R.id.month_lv_btn));
			assertEquals(R.drawable.guoqing, imageOf(calendar));
		} finally {
			server.data.table("schedule_item").remove(festival);
		}
	}

	/** 33：月历（程序里没有不带 calendar_type 打开它的入口）：12 页，格子里是农历文字或节日 */
	@Test
	public void monthPagesWithLunarText() {
		ScheduleCalendarActivity calendar = Robolectric.buildActivity(ScheduleCalendarActivity.class).setup().get();
		// Idles the looper for 500 ms so work the activity posts can finish before the pages are
		// counted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(12, calendar.calendarTable.getChildCount());
		GridView january = (GridView) calendar.calendarTable.getChildAt(0);
		// 2016-01-10 是腊月初一，2016-01-11 是初二，2016-01-17 标腊八节
		assertEquals("腊月", ScheduleShowBirthActivityTest.text(january.getAdapter().getView(13, null, january), R.id.schedule_grid_lunar));
		assertEquals("初二", ScheduleShowBirthActivityTest.text(january.getAdapter().getView(14, null, january), R.id.schedule_grid_lunar));
		assertEquals("腊八节", ScheduleShowBirthActivityTest.text(january.getAdapter().getView(20, null, january), R.id.schedule_grid_lunar));

		calendar.calendarTable.setToScreen(0);
		assertEquals("2016年1月", ScheduleShowBirthActivityTest.text(calendar, R.id.month_lv_btn));
		// The next arrow advances one page, moving from screen 0 to 1 and updating the month
		// header.
		calendar.findViewById(R.id.schedule_arrow_next).performClick();
		assertEquals("2016年2月", ScheduleShowBirthActivityTest.text(calendar, R.id.month_lv_btn));
		assertEquals(1, calendar.calendarTable.getCurScreen());
	}
}
