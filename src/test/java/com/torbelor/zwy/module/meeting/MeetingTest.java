/*
 * Tests calling a meeting now and booking one for later, from the home screen's entry through to
 * the stub's mailbox_meeting table. Each test starts the stub, logs in and opens
 * MeetingMainActivity from the home screen. Participants are added by writing into the app's
 * message map under the picker's chooseIndex, then pausing and resuming the meeting screen. Dates
 * and times are chosen on a WheelViewActivity whose result is passed back by hand, and the last
 * meeting row holds the receivers and start time the app sent.
 */
package com.torbelor.zwy.module.meeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.module.mian.MainActivitySubmit;
import com.torbelor.zwy.module.schedule.datepicker.wheelview.StrArrayWheelView;
import com.torbelor.zwy.module.schedule.datepicker.wheelview.WheelViewActivity;
import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupAddDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

	private GlobalApp app;
	/**
	 * Kept so addPerson can pause and resume the same activity instance.
	 */
	private ActivityController<MeetingMainActivity> controller;

	/** 首页的会议入口打开会议界面 */
	private MeetingMainActivity open() {
		// The logged-in app is kept so addPerson can write into its message map.
		app = TestServer.login();
		MainActivitySubmit home = Robolectric.buildActivity(MainActivitySubmit.class).setup().get();
		home.findViewById(R.id.main_entry_meeting).performClick();
		controller = Robolectric.buildActivity(MeetingMainActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		return controller.get();
	}

	/** 点添加参会人，在 SmsGroupAddDialogActivity 里勾选的人按其 chooseIndex 记入应用，回到会议界面后列出 */
	private void addPerson(MeetingMainActivity meeting, android.view.View page, String name, String mobile) {
		page.findViewById(R.id.add_person_linear_layout).performClick();
		Intent picker = shadowOf(meeting).getNextStartedActivity();
		assertEquals(SmsGroupAddDialogActivity.class.getName(), picker.getComponent().getClassName());
		// Adds the contact keyed by mobile to the map the picker would fill, so a repeated mobile
		// replaces the earlier entry.
		app.getMessagesByType(picker.getStringExtra("chooseIndex")).put(mobile, new ZwyContact(name, mobile));
		// Pause then resume makes the meeting screen list the chosen people again.
		controller.pause().resume();
		// One second of looper time lets delayed refresh work run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** 用 WheelViewActivity 选时间或日期：按各轮的下标选，确定后交回会议界面 */
	private void pick(MeetingMainActivity meeting, android.view.View page, int viewId, int... items) {
		page.findViewById(viewId).performClick();
		Intent request = shadowOf(meeting).getNextStartedActivityForResult().intent;
		WheelViewActivity wheel = Robolectric.buildActivity(WheelViewActivity.class, request).setup().get();
		// Items map to wheels in order, so a date sets year, month and day, and a time passes two
		// items that fill only the year and month wheels.
		int[] wheels = { R.id.year, R.id.month, R.id.day };
		for (int i = 0; i < items.length; i++) {
			((StrArrayWheelView) wheel.findViewById(wheels[i])).setCurrentItem(items[i]);
		}
		wheel.findViewById(R.id.btn_datetime_sure).performClick();
		// Copies the wheel's result code and intent back to the meeting screen, because
		// Robolectric does not pass results between separately built activities.
		shadowOf(meeting).receiveResult(request, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
	}

	private static Map<String, String> lastMeeting(StubServer s) {
		List<Map<String, String>> rows = s.data.table("mailbox_meeting");
		// Null when no meeting has been stored yet.
		return rows.isEmpty() ? null : rows.get(rows.size() - 1);
	}

	/** 立即召开：没有参会人时被拒；选了参会人后发起，替身记下参会人、开始时间为 0 */
	@Test
	public void callMeetingNow() {
		StubServer s = TestServer.start();
		MeetingMainActivity meeting = open();
		ImmediatelyFragment now = (ImmediatelyFragment) meeting.getSupportFragmentManager().findFragmentById(R.id.meeting_main_fragment_imme);
		now.getView().findViewById(R.id.send_button).performClick();
		assertEquals(meeting.getString(R.string.please_chose_accepte_person), ShadowToast.getTextOfLatestToast());

		addPerson(meeting, now.getView(), "李四", "13800000002");
		assertEquals(1, now.personAdapter.getCount());
		now.getView().findViewById(R.id.send_button).performClick();
		TestServer.waitFor(() -> meeting.getString(R.string.start_meeting_success).equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> row = lastMeeting(s);
		// Receivers are joined with a trailing comma, one per person, and a start time of 0 marks
		// an immediate meeting.
		assertEquals("13800000002,", row.get("receivers"));
		assertEquals("0", row.get("starttime"));
		// The participant list is cleared after a successful call.
		assertEquals(0, now.personAdapter.getCount());
	}

	/** 预约：时间不足 10 分钟之后被拒；用时间轮选明天 9:05 后预约成功 */
	@Test
	public void bookMeetingLater() {
		StubServer s = TestServer.start();
		MeetingMainActivity meeting = open();
		// button1 switches the screen to the booking page.
		meeting.findViewById(R.id.button1).performClick();
		AppointmentFragment later = (AppointmentFragment) meeting.getSupportFragmentManager().findFragmentById(R.id.meeting_main_fragment_apmt);
		android.view.View page = later.getView();
		addPerson(meeting, page, "王五", "13800000003");
		page.findViewById(R.id.send_button).performClick();
		// With no time chosen, the booking is refused as less than 10 minutes ahead.
		assertEquals(meeting.getString(R.string.meeting_time_need_10_min_later), ShadowToast.getTextOfLatestToast());

		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		// The year index counts from 1901, the month index is Calendar's zero-based month and the
		// day index is the day minus 1, so index 0 means the 1st.
		pick(meeting, page, R.id.date_text, day.get(Calendar.YEAR) - 1901, day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH) - 1);
		// Hour 9 and minute 5, shown as 9:05 with no padding on the hour.
		pick(meeting, page, R.id.time_text, 9, 5);
		assertEquals("9:05", ((TextView) page.findViewById(R.id.time_text)).getText().toString());
		page.findViewById(R.id.send_button).performClick();
		TestServer.waitFor(() -> meeting.getString(R.string.start_meeting_success).equals(ShadowToast.getTextOfLatestToast()));
		// The expected start is tomorrow at 9:05:00.000 local time in milliseconds, with seconds
		// and milliseconds zeroed to match what the app sends.
		day.set(Calendar.HOUR_OF_DAY, 9);
		day.set(Calendar.MINUTE, 5);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		Map<String, String> row = lastMeeting(s);
		assertEquals("13800000003,", row.get("receivers"));
		assertEquals(String.valueOf(day.getTimeInMillis()), row.get("starttime"));
	}
}
