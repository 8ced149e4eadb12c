/*
 * Drives the immediate-meeting tab. It reuses the meeting layout with the time row and its divider
 * hidden, collects contacts under key "0" in the application's message list, and on send starts a
 * ScheduleMeetingTask with time 0L. As in the appointment tab, the add-person screen is opened
 * with the key, and an ImmediateRefresher reloads the adapter 500 ms after each resume. Sending or
 * destroying the fragment empties the list.
 */
package com.torbelor.zwy.module.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.zwy_address_book.sms_group.ContactListAdapter;
import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupAddDialogActivity;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ImmediatelyFragment extends Fragment implements
		OnClickListener {

	private TextView selectedCountText;
	private ListView personList;
	ContactListAdapter personAdapter;
	/**
	 * Created along with the fragment, so it is bound to the constructing thread's looper, and the
	 * refresher runs there.
	 */
	private Handler handler = new Handler();
	
	GlobalApp app;
	/**
	 * Keeps this tab's selection apart from the appointment tab, which uses "1".
	 */
	String groupKey = "0";

	private StringBuilder scratchBuilder1 = new StringBuilder("");
	private StringBuilder scratchBuilder2 = new StringBuilder("");
	private StringBuilder scratchBuilder3 = new StringBuilder("");
	private StringBuilder scratchBuilder4 = new StringBuilder("");
	private StringBuilder scratchBuilder5 = new StringBuilder("");

	private void send() {
		List<String> contactStrings = new ArrayList<String>();
		contactStrings.addAll(personAdapter.getContacts());
		// The list is always newly built, so only the empty check matters; no time check is made
		// here.
		if (contactStrings != null && !contactStrings.isEmpty()) {
			SendGuard guard = new SendGuard();
			new ScheduleMeetingTask(Objects.requireNonNull(guard), getActivity(), app)
					.execute(0L, contactStrings);
			// Cleared as soon as the task is started, whatever the server later answers.
			app.getMessagesByType(groupKey).clear();
			personAdapter.setContacts(null);
			personAdapter.notifyDataSetChanged();
		} else {
			ToastUtils.showToast(getActivity(),
					getString(R.string.please_chose_accepte_person),
					250);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.meeting_main_fragment,
				container, false);

		((RelativeLayout) fragmentView.findViewById(R.id.choice_time_layout))
				.setVisibility(View.GONE);

		selectedCountText = (TextView) fragmentView
				.findViewById(R.id.selected_count_text);

		personList = (ListView) fragmentView
				.findViewById(R.id.selected_person_list);
		personAdapter = new ContactListAdapter(
				getActivity());
		personAdapter.setKeyword(groupKey);
		personList.setAdapter(personAdapter);

		fragmentView.findViewById(R.id.add_person_linear_layout)
				.setOnClickListener(this);
		fragmentView.findViewById(R.id.send_button).setOnClickListener(this);
		fragmentView.findViewById(R.id.time_split_line).setVisibility(
				View.GONE);

		return fragmentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (GlobalApp) getActivity().getApplication();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the selection from the shared list each time the fragment comes back, 500 ms
		// later.
		handler.postDelayed(new ImmediateRefresher(this), 500);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		app.getMessagesByType(groupKey).clear();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_button:
			send();
			break;
		case R.id.add_person_linear_layout:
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
