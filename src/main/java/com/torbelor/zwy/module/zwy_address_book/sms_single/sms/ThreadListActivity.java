/*
 * Lists SMS conversations. On creation it passes the app's cached conversations straight to the
 * handler if they are loaded, otherwise asks the app to load them with that handler, and
 * ThreadListHandler puts the result into ThreadListAdapter. A receiver for incoming SMS and for
 * the app's thread-list update action stays registered until onDestroy. onResume sends that update
 * action itself.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.MessageUtils;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ThreadListActivity extends BaseActivity {
	SmsChangeReceiver receiver;
	IntentFilter filter;
	private ListView threadListView;
	private LinearLayout loadingLayout;
	boolean loading = false;
	Handler handler = new ThreadListHandler(this);
	ThreadListAdapter threadAdapter;
	ArrayList threadList;
	public static final Uri MMS_SMS_URI = Uri.parse("content://mms-sms");

	private void loadThreadList() {
		if (app.getConversationsLoaded()) {
			// Cached data is also delivered as message 0 through the handler, so both paths end in
			// ThreadListHandler.
			MessageUtils.sendMessage(handler, 0, app.getConversations());
		} else {
			app.loadConversations(handler);
		}
	}

	final void startLoading() {
		new ThreadListLoadThread(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.thread_list);
		AppUtils.setTitleText(this, this.getString(R.string.sms_thread_title));
		AppUtils.bindBackButtons(this);
		AppUtils.hideEditButton(this);
		this.loadingLayout = (LinearLayout) findViewById(R.id.loadDataView);
		this.threadListView = (ListView) findViewById(R.id.thread_list);
		this.threadList = new ArrayList();
		this.threadAdapter = new ThreadListAdapter(this, this.threadList);
		threadListView.setAdapter(threadAdapter);
		threadListView.setOnItemClickListener(new ThreadListItemClickListener(this));
		filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		filter.addAction("com.torbelor.android.zwy.update.threadlist");
		receiver = new SmsChangeReceiver(this);
		// RECEIVER_EXPORTED lets broadcasts from outside the app, such as the system SMS_RECEIVED
		// action, reach the receiver.
		registerReceiver(receiver, filter, RECEIVER_EXPORTED);
		loadThreadList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is set to null after unregistering, so a second unregister, which would throw
		// IllegalArgumentException, cannot follow.
		if (this.receiver != null) {
			this.unregisterReceiver(this.receiver);
			this.receiver = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver registered in onCreate listens for this same action.
		this.sendBroadcast(new Intent("com.torbelor.android.zwy.update.threadlist"));
	}
}
