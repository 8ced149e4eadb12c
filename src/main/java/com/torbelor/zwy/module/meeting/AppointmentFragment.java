/*
 * Lets the user pick a date, a time and contacts for a future meeting, then starts a
 * ScheduleMeetingTask with the chosen moment in epoch milliseconds. Date and time come back from
 * WheelViewActivity through onActivityResult, are kept in static fields and written into two text
 * views. send later parses those texts back rather than reading the fields. Contacts live in the
 * application's message list under groupKey: the add-person screen is opened with that key, and
 * 500 ms after each resume an AppointmentRefresher reloads the adapter from that list, which
 * sending or destroying the fragment empties.
 */
package com.torbelor.zwy.module.meeting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.schedule.datepicker.wheelview.WheelViewActivity;
import com.torbelor.zwy.module.zwy_address_book.sms_group.ContactListAdapter;
import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupAddDialogActivity;
import com.torbelor.zwy.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@SuppressLint("SimpleDateFormat") 
public class AppointmentFragment extends Fragment implements OnClickListener {

	/**
	 * Static, so the last picked values are shared by every instance and outlive the fragment;
	 * they set the picker's starting position. The month is 1-based.
	 */
	private static int pickedYear = 0;
	private static int pickedMonth = 0;
	private static int pickedDay = 0;
	private static int pickedHour = 0;
	private static int pickedMinute = 0;
	private Handler handler;

	private TextView dateText;
	private TextView timeText;

	private ListView personList;
	ContactListAdapter personAdapter;
	
	/**
	 * Epoch milliseconds of the chosen moment, reset to 0 at the start of each send.
	 */
	private long scheduledTime = 0;
	
	GlobalApp app;
	/**
	 * Key for this tab's selected contacts in the application and in the adapter. The immediate
	 * tab uses "0", so the two selections stay apart.
	 */
	String groupKey = "1";

	/**
	 * These patterns must match what showPickedValue writes, because send parses the two text
	 * views, joined by a space, with them.
	 */
	public static String datePattern = "yyyy/MM/dd";
	public static String timePattern = "HH:mm";

	// type 0 shows a date, type 2 shows a time
	private void showPickedValue(TextView textView, int type, String year,
			String month, String day) {
		switch (type) {
		// Date parts are joined without padding, so month 3 and day 7 appear as 3/7.
		case 0:
			textView.setText(new StringBuilder().append(year).append("/")
					.append(month).append("/").append(day));
			break;
		// In the time case, year carries the hour and month carries the minute. Only the minute is
		// zero-padded, so hour 9 and minute 5 show as 9:05.
		case 2:
			textView.setText(new StringBuilder().append(year).append(":")
					.append(String.format("%02d", Integer.valueOf(month)))
					);
			break;
		default:
			break;
		}
	}

	private void send() {
		List<String> contactStrings = new ArrayList<String>();
		contactStrings.addAll(personAdapter.getContacts());
		// contactStrings is always a new list, so only the empty check matters. With no contacts,
		// a toast asks the user to choose recipients.
		if (contactStrings != null && !contactStrings.isEmpty()) {
			scheduledTime = 0;

			CharSequence dateStr = dateText.getText();
			CharSequence timeStr = timeText.getText();
			String dateTimeStr = dateStr + " " + timeStr;
			SimpleDateFormat format = new SimpleDateFormat(datePattern + " "
					+ timePattern);
			Date date = null;
			try {
				date = format.parse(dateTimeStr);
				scheduledTime = date.getTime();
				// 10 * 60 * 1000 is 600000 ms, so a meeting must start at least ten minutes from
				// now. For example, a time five minutes ahead is refused with a toast and nothing
				// is sent.
				Long currentTime = new Date().getTime() + 10 * 60 * 1000;
				if (scheduledTime < currentTime) {
					ToastUtils.showToast(getActivity(),
							getString(R.string.meeting_time_need_10_min_later),
							250);
					return;
				}
			} catch (ParseException e) {
				// Text that does not match the yyyy/MM/dd HH:mm pattern ends the send with a
				// format-error toast.
				ToastUtils.showToast(getActivity(),
						getString(R.string.date_format_change_err),
						250);
				return;
			}

			SendGuard guard = new SendGuard();
			new ScheduleMeetingTask(Objects.requireNonNull(guard), getActivity(), app)
					.execute(scheduledTime, contactStrings);
			// The selection is cleared as soon as the task starts, not when it finishes, so the
			// list is emptied whatever the server answers.
			app.getMessagesByType(groupKey).clear();
			personAdapter.setContacts(null);
			personAdapter.notifyDataSetChanged();
		} else {
			ToastUtils.showToast(getActivity(),
					getString(R.string.please_chose_accepte_person),
					250);
		}
	}

	private void showDatePicker() {
		FragmentActivity parentActivity = getActivity();
		Intent intent = new Intent(parentActivity, WheelViewActivity.class);
		intent.putExtra("DATEPICK_TYPE", 0);
		intent.putExtra("DP_DATA_0", pickedYear);
		intent.putExtra("DP_DATA_1", pickedMonth);
		intent.putExtra("DP_DATA_2", pickedDay);
		// Both pickers use request code 0; onActivityResult tells them apart by the DATEPICK_TYPE
		// extra in the result.
		startActivityForResult(intent, 0);
	}

	private void showTimePicker() {
		FragmentActivity parentActivity = getActivity();
		Intent intent = new Intent(parentActivity, WheelViewActivity.class);
		intent.putExtra("DATEPICK_TYPE", 2);
		intent.putExtra("DP_DATA_0", pickedHour);
		intent.putExtra("DP_DATA_1", pickedMinute);
		intent.putExtra("WHEEL_TITLE", "请选择时间");
		startActivityForResult(intent, 0);
	}

	private void initDefaultDateTime() {
		Calendar calendar = Calendar.getInstance();
		pickedYear = calendar.get(Calendar.YEAR);
		// Calendar months are 0-based, so one is added to keep pickedMonth in the 1 to 12 range
		// that the text and the picker use.
		pickedMonth = calendar.get(Calendar.MONTH) + 1;
		pickedDay = calendar.get(Calendar.DAY_OF_MONTH);
		pickedHour = calendar.get(Calendar.HOUR_OF_DAY);
		pickedMinute = calendar.get(Calendar.MINUTE);
		showPickedValue(dateText, 0, new StringBuilder().append(pickedYear)
				.append("").toString(),
				new StringBuilder().append(pickedMonth).toString(),
				new StringBuilder().append(pickedDay).toString());
		showPickedValue(timeText, 2, new StringBuilder().append(pickedHour)
				.append("").toString(),
				new StringBuilder().append(pickedMinute).toString(), null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.meeting_main_fragment,
				container, false);

		dateText = (TextView) fragmentView.findViewById(R.id.date_text);
		timeText = (TextView) fragmentView.findViewById(R.id.time_text);

		personList = (ListView) fragmentView
				.findViewById(R.id.selected_person_list);
		personAdapter = new ContactListAdapter(getActivity());
		personAdapter.setKeyword(groupKey);
		personList.setAdapter(personAdapter);

		dateText.setOnClickListener(this);
		timeText.setOnClickListener(this);
		fragmentView.findViewById(R.id.add_person_linear_layout)
				.setOnClickListener(this);
		fragmentView.findViewById(R.id.send_button).setOnClickListener(this);

		// This must run after dateText and timeText are bound, since it writes the current date
		// and time into them.
		initDefaultDateTime();

		return fragmentView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick changes nothing, and a missing or unknown DATEPICK_TYPE, which reads as
		// -1, is ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (data.getIntExtra("DATEPICK_TYPE", -1)) {
			case 0:
				// Missing extras fall back to fixed defaults: year 1901, month 1, day 1 for a
				// date, and hour 1, minute 59 for a time.
				pickedYear = data.getIntExtra("DP_DATA_0", 1901);
				pickedMonth = data.getIntExtra("DP_DATA_1", 1);
				pickedDay = data.getIntExtra("DP_DATA_2", 1);
				showPickedValue(dateText, 0,
						new StringBuilder().append(pickedYear).toString(),
						new StringBuilder().append(pickedMonth).toString(),
						new StringBuilder().append(pickedDay).toString());
				break;
			case 2:
				pickedHour = data.getIntExtra("DP_DATA_0", 1);
				pickedMinute = data.getIntExtra("DP_DATA_1", 59);
				showPickedValue(timeText, 2,
						new StringBuilder().append(pickedHour).toString(),
						new StringBuilder().append(pickedMinute).toString(),
						null);
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (GlobalApp) getActivity().getApplication();
		handler = new Handler();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The refresher runs 500 ms after each resume, on the thread whose Handler was created in
		// onCreate, so the adapter is reloaded from the shared list each time the fragment comes
		// back.
		handler.postDelayed(new AppointmentRefresher(this), 500);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Leaves no selection behind under this key once the fragment is gone.
		app.getMessagesByType(groupKey).clear();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_button:
			send();
			break;
		case R.id.date_text:
			showDatePicker();
			break;
		case R.id.time_text:
			showTimePicker();
			break;
		case R.id.add_person_linear_layout:
			// Opens the contact picker in group mode with this tab's key as chooseIndex. Nothing
			// is read back through onActivityResult; AppointmentRefresher reloads the list on
			// resume.
			Intent intent = new Intent(getActivity(),
					SmsGroupAddDialogActivity.class);
			intent.putExtra("where", "group");
			intent.putExtra("eccanchek", true);
			intent.putExtra("chooseIndex", groupKey);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
