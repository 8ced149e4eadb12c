/*
 * Checks the detail screen for a life schedule shared with the user whose target date has passed,
 * and that its edit button carries the schedule to the edit screen. The test reuses the list row
 * lookup and text helpers from the other schedule tests. Only the intent is checked; the edit
 * screen itself is not built here.
 */
package com.torbelor.zwy.module.schedule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.schedule.entity.Schedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleShowWorkActivityTest {

	/** 32：别人发来的生活日程详情（已过的日期），“编辑”带着该日程打开编辑界面 */
	@Test
	public void lifeScheduleDetail() {
		GlobalApp app = TestServer.login();
		ScheduleMain main = Robolectric.buildActivity(ScheduleMain.class, new Intent(app, ScheduleMain.class)).setup().get();
		ListView list = (ListView) main.findViewById(R.id.schedule_main_listview);
		TestServer.waitFor(() -> ScheduleMainTest.rowOf(list, "带上体检表") >= 0);
		int row = ScheduleMainTest.rowOf(list, "带上体检表");
		list.performItemClick(null, row, row);
		ScheduleShowWorkActivity show = Robolectric.buildActivity(ScheduleShowWorkActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();

		assertEquals("生活管理", ScheduleShowBirthActivityTest.text(show, R.id.title_name));
		assertEquals("单位体检", ScheduleShowBirthActivityTest.text(show, R.id.schedule_showwork_title));
		assertEquals("带上体检表", ScheduleShowBirthActivityTest.text(show, R.id.schedule_show_work_event));
		assertEquals("13800000002", ScheduleShowBirthActivityTest.text(show, R.id.schedule_show_who_ap));
		// A past target date switches the label to the "already passed" wording; the day count is
		// still shown, so only its unit is checked.
		assertEquals("距目标日期已过", ScheduleShowBirthActivityTest.text(show, R.id.schedule_showwork_leftremain));
		assertTrue(ScheduleShowBirthActivityTest.text(show, R.id.schedule_show_work_leftdays).endsWith("天"));
		// The date shows a zero-padded month and day, while the hour is not padded.
		assertEquals("2021年05月10日 8:30", ScheduleShowBirthActivityTest.text(show, R.id.schedule_show_work_date));

		show.findViewById(R.id.title_add_image).performClick();
		Intent edit = shadowOf(show).getNextStartedActivity();
		assertEquals(ScheduleEditActivity.class.getName(), edit.getComponent().getClassName());
		// The edit intent carries the whole schedule as the "schedule" extra, identified here by
		// server id 104.
		assertEquals(104, ((Schedule) edit.getParcelableExtra("schedule")).getServerId());
	}
}
