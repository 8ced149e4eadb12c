/*
 * Tests the festival and birthday detail screen opened from the list, including its greeting SMS
 * list and the hand-off to group SMS. open, and the two text overloads, are reused by the
 * work-detail and calendar tests. The greeting list is filled asynchronously, so the checks wait
 * until an adapter is attached.
 */
package com.torbelor.zwy.module.schedule.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.schedule.entity.GreetSms;
import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleShowBirthActivityTest {

	/** 在列表里点一行，打开生日、节日详情 */
	public static ScheduleShowBirthActivity open(ScheduleMain main, String event) {
		ListView list = (ListView) main.findViewById(R.id.schedule_main_listview);
		TestServer.waitFor(() -> ScheduleMainTest.rowOf(list, event) >= 0);
		int row = ScheduleMainTest.rowOf(list, event);
		// The click starts the detail activity on the list's side; building from that intent keeps
		// the extras the list supplied.
		list.performItemClick(null, row, row);
		return Robolectric.buildActivity(ScheduleShowBirthActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Reads from the decor view so ids in any part of the window are found.
	 */
	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** 31：节日、生日详情与祝福短信，点祝福短信打开群发短信 */
	@Test
	public void festivalAndBirthdayGreetings() {
		GlobalApp app = TestServer.login();
		ScheduleMain main = Robolectric.buildActivity(ScheduleMain.class, new Intent(app, ScheduleMain.class)).setup().get();

		ScheduleShowBirthActivity show = open(main, "国庆节");
		assertEquals("节日祝福", text(show, R.id.title_name));
		ListView greetings = (ListView) show.findViewById(R.id.schedule_birth_listview);
		TestServer.waitFor(() -> greetings.getAdapter() != null);
		assertEquals(2, greetings.getAdapter().getCount());
		// Builds the row view directly from the adapter, because the list is not laid out under
		// the test runner.
		View item = greetings.getAdapter().getView(0, null, greetings);
		assertEquals("国庆快乐，阖家幸福！", text(item, R.id.schedule_birth_smsitem_tv));
		// The greeting's count is shown in parentheses next to the text.
		assertEquals("(12)", text(item, R.id.greetcount_tv));
		greetings.performItemClick(item, 0, 0);
		Intent sms = shadowOf(show).getNextStartedActivity();
		assertEquals(SmsGroupActivity.class.getName(), sms.getComponent().getClassName());
		// The chosen greeting is passed to group SMS as the "greetsms" parcelable extra.
		assertEquals("国庆快乐，阖家幸福！", ((GreetSms) sms.getParcelableExtra("greetsms")).getContent());

		show = open(main, "李四");
		assertEquals("生日祝福", text(show, R.id.title_name));
		assertEquals("李四的生日", text(show, R.id.schedule_top_event));
		ListView birthday = (ListView) show.findViewById(R.id.schedule_birth_listview);
		TestServer.waitFor(() -> birthday.getAdapter() != null);
		assertEquals(1, birthday.getAdapter().getCount());
	}
}
