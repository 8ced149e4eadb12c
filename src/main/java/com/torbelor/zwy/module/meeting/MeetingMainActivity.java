/*
 * Hosts the meeting screen as a TabHost with an immediate tab and an appointment tab, whose
 * contents are the containers with ids meeting_main_fragment_imme and meeting_main_fragment_apmt.
 * A RadioTabController switches tabs by tag when its radio buttons are pressed.
 * MessageService.inBackground is cleared while the activity is resumed and set again on pause.
 */
package com.torbelor.zwy.module.meeting;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.service.MessageService;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.RadioTabController;

public class MeetingMainActivity extends FragmentActivity {

	private TabHost tabHost;
	private View immediateIndicator;
	private View appointmentIndicator;

	/**
	 * Any tag other than "immediately" gets the appointment look. The immediate tab uses
	 * tabwidget_bg1 with zwy_bg text, and the other uses tabwidget_bg2 with text_blue text.
	 */
	private View createTabIndicator(String tag) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.common_tabwidget, null);
		LinearLayout titleLinear = (LinearLayout) view
				.findViewById(R.id.title_relative_layout);
		TextView textView = (TextView) view.findViewById(R.id.title_text);
		if (tag.equals("immediately")) {
			titleLinear.setBackgroundResource(R.drawable.tabwidget_bg1);
			textView.setText(R.string.meeting_type_immediately);
			textView.setTextColor(getResources().getColor(R.color.zwy_bg));
		} else {
			titleLinear.setBackgroundResource(R.drawable.tabwidget_bg2);
			textView.setText(R.string.meeting_type_appointment);
			textView.setTextColor(getResources().getColor(R.color.text_blue));
		}
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the activity at the front of the application's shared activity list.
		GlobalApp.activities.addFirst(this);
		setContentView(R.layout.meeting_main);
		AppUtils.bindBackButtons(this);
		AppUtils.setTitleText(this, getString(R.string.btn_main_meeting));
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must run before addTab when the TabHost is looked up by id rather than supplied
		// by a TabActivity.
		tabHost.setup();
		immediateIndicator = createTabIndicator("immediately");
		appointmentIndicator = createTabIndicator("appointment");
		tabHost.addTab(tabHost
				.newTabSpec("immediately")
				.setIndicator(immediateIndicator)
				.setContent(
						R.id.meeting_main_fragment_imme));
		tabHost.addTab(tabHost
				.newTabSpec("appointment")
				.setIndicator(appointmentIndicator)
				.setContent(
						R.id.meeting_main_fragment_apmt));
		// Both calls select the same first tab, whose tag is "immediately".
		tabHost.setCurrentTab(0);
		tabHost.setCurrentTabByTag("immediately");
		// Button ids and tag names pair by index: button0 shows "immediately" and button1 shows
		// "appointment".
		new RadioTabController(this, tabHost,
				R.id.group, new int[] {
						R.id.button0, R.id.button1 }, new String[] {
						"immediately", "appointment" });
	}

	@Override
	protected void onPause() {
		super.onPause();
		MessageService.inBackground = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MessageService.inBackground = false;
	}
}
