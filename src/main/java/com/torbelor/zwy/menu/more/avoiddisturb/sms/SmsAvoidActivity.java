/*
 * Shows one row per contact whose messages were intercepted, and keeps that list current. onCreate
 * fills SmsSummaryAdapter from the database and registers an AvoidRefreshReceiver for the refresh
 * action that SmsRecordTask broadcasts after each save. That receiver calls scheduleRefresh, which
 * posts a SummaryRefreshRunnable on the main-thread handler. Tapping a row opens the detail
 * screen, and a long press deletes that contact's records; the receiver stays registered until
 * onDestroy.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.sms;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.AppUtils;

import java.util.List;

public class SmsAvoidActivity extends BaseActivity {

	ListView listView;

	AvoidRefreshReceiver refreshReceiver;

	IntentFilter filter;

	Handler handler;

	AppDatabase avoidStore;
	SmsSummaryAdapter adapter;

	private void findViews() {
		listView = (ListView) findViewById(R.id.avoid_sms_list);
	}

	private void setListeners() {
		listView.setOnItemClickListener(new SummaryClickListener(this));
		listView.setOnItemLongClickListener(new SummaryLongClickListener(this));
	}

	private void setupContent() {
		// Created on the main thread, so refresh runnables run where the adapter may be changed;
		// it must exist before the receiver is registered below, since any broadcast calls
		// scheduleRefresh.
		handler = new Handler();
		avoidStore = app.databaseHelper;

		adapter = new SmsSummaryAdapter(this, loadAvoidSmsList());
		listView.setAdapter(adapter);

		// 注册广播接收器
		refreshReceiver = new AvoidRefreshReceiver(this);
		filter = new IntentFilter();
		filter.addAction("com.torbelor.android.refresh_avoid_sms_action");
		registerReceiver(refreshReceiver, filter, RECEIVER_NOT_EXPORTED);
	}

	final List loadAvoidSmsList() {
		return avoidStore.getAvoidPhoneRecords();
	}

	final void scheduleRefresh() {
		// Each broadcast posts its own runnable after 500 ms, so several saves in quick succession
		// cause several reloads.
		handler.postDelayed(new SummaryRefreshRunnable(this), 500L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avoid_sms);

		AppUtils.setTitleText(this, "信息拦截记录");
		AppUtils.bindBackButtons(this);

		// Must come first: setupContent and setListeners both use listView, and the listeners read
		// adapter, which setupContent sets.
		findViews();
		setupContent();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

}
