/*
 * Shows one SMS conversation and lets the user reply to it. The conversation comes from a
 * "threadId" extra or, failing that, is looked up from a "phone" extra. onCreate marks its
 * messages read, and each onResume starts an SmsLoadThread whose result reaches
 * ThreadDetailHandler. Replies go through SmsSender with a ThreadReplyCallback, which appends the
 * sent message at once or queues it in pendingSmsList while loaded is false. On destroy the screen
 * broadcasts the update action that ThreadListActivity registers for.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.SmsSender;
import com.torbelor.zwy.utils.SmsUtil;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ThreadDetailListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * False while SmsLoadThread runs; ThreadReplyCallback uses it to choose between appending to
	 * smsList and queueing in pendingSmsList.
	 */
	boolean loaded;
	Handler handler = new ThreadDetailHandler(this);
	View progressBar;
	SmsDetailAdapter adapter;
	ListView smsListView;
	private Button sendButton;
	TextView bodyText;
	ArrayList smsList;
	ArrayList pendingSmsList;
	private Thread smsLoadThread;
	public final static Uri SMS_URI = Uri.parse("content://sms");

	private void loadThread(int threadId) {
		// A load still running is left alone, so a quick resume does not start a second reader
		// over the same list.
		if (smsLoadThread != null && smsLoadThread.isAlive()) {
			return;
		}
		progressBar.setVisibility(View.VISIBLE);
		this.loaded = false;
		smsLoadThread = new SmsLoadThread(this, threadId);
		smsLoadThread.start();
	}

	@Override
	public void onClick(View view) {
		// Sending needs a SIM; without one a toast is shown and nothing else happens.
		if (StringUtils.isEmpty(DeviceUtils.getSimSerialNumber(this))) {
			ToastUtils.showToast(this, this.getString(R.string.no_sim_so_cannot_send_sms));
			return;
		}
		// -1 is the default for a missing extra and means no thread id was given, so the "phone"
		// extra supplies the recipient.
		int threadId = this.getIntent().getIntExtra("threadId", -1);
		String phone;
		if (threadId != -1) {
			phone = SmsUtil.getRecipientAddressByThreadId(this, threadId);
		} else {
			phone = this.getIntent().getStringExtra("phone");
		}

		String body = this.bodyText.getText().toString();
		// The body is captured now, and ThreadReplyCallback uses this copy for the message it
		// appends.
		SmsSender.getInstance(this).send(phone, body, new ThreadReplyCallback(this, body));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.thread_detail_list);
		// Marks every message of the thread as read in the provider.
		Integer threadId = this.getIntent().getIntExtra("threadId", -1);
		if (threadId != -1) {
			ContentValues values = new ContentValues();
			values.put("read", 1);
			getContentResolver().update(SMS_URI, values, "thread_id=?", new String[] { threadId.toString() });
		}

		// The title falls back from the "name" extra to the phone number.
		String contactName = this.getIntent().getStringExtra("name");
		if (StringUtils.isEmpty(contactName)) {
			contactName = this.getIntent().getStringExtra("phone");
		}

		AppUtils.setTitleText(this, contactName);
		AppUtils.bindBackButtons(this);
		this.bodyText = (TextView) findViewById(R.id.sms_body_text);
		this.sendButton = (Button) findViewById(R.id.sms_send_button);
		this.smsListView = (ListView) findViewById(R.id.sms_list);
		this.pendingSmsList = new ArrayList();
		this.adapter = new SmsDetailAdapter(this, this.smsList);
		this.smsListView.setAdapter(this.adapter);
		this.smsListView.setSelector(android.R.color.transparent);
		this.sendButton.setOnClickListener(this);
		this.smsListView.setOnItemLongClickListener(this);
		this.progressBar = findViewById(R.id.thread_detail_probar);
	}

	@Override
	protected void onDestroy() {
		this.sendBroadcast(new Intent("com.torbelor.android.zwy.update.threadlist"));
		super.onDestroy();
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Integer threadId = getIntent().getIntExtra("threadId", -1);
		if (threadId == -1) {
			String phone = this.getIntent().getStringExtra("phone");
			threadId = SmsUtil.getConversationIdByAddress(this, phone);
		}
		if (threadId != null) {
			// Runs on every resume, so the conversation is reloaded whenever the screen returns,
			// unless a previous load is still running.
			loadThread(threadId);
			return;
		} else {
			// With no known conversation, an empty list is kept and loaded is set, so replies are
			// appended directly.
			this.smsList = new ArrayList();
			progressBar.setVisibility(View.GONE);
			this.loaded = true;
		}
	}
}
