/*
 * Shows the stored interception records in a list and lets the user call one back or delete it.
 * onCreate must bind the list view before initComponents attaches the adapter and registers the
 * refresh receiver, which onDestroy unregisters. A broadcast with the refresh action leads to
 * refreshList, which reloads the records half a second later through the handler. A row click
 * stores selectedPosition, which the dialog's dismiss listener reads later.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.phone;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.AppUtils;

import java.util.List;

/**
 * 显示手机拦截记录的Activity。支持删除项目和回拨电话。
 * 当收到刷新信号时可刷新列表。
 */
public class PhoneAvoidActivity extends BaseActivity {
	Handler handler;
	AppDatabase callManager;
	private ListView listView;
	CallRefreshReceiver callReceiver;
	/**
	 * Index of the last clicked row, written by PhoneItemClickListener and read by
	 * PhoneDialogDismissListener when the dialog closes.
	 */
	int selectedPosition;
	CallListAdapter callAdapter;
	IntentFilter receiverFilter;

	/** 初始化子View的引用 */
	private void findViews() {
		this.listView = (ListView) findViewById(R.id.avoid_phone_list);
	}

	/** 初始化Handler和adapter,获取数据Manager，注册接收器 */
	private void initComponents() {
		this.handler = new Handler();
		this.callManager = app.databaseHelper;
		this.callAdapter = new CallListAdapter(this);
		this.callAdapter.setItems(getCallList());
		this.listView.setAdapter(this.callAdapter);
		this.callReceiver = new CallRefreshReceiver(this);
		this.receiverFilter = new IntentFilter();
		this.receiverFilter.addAction("com.torbelor.android.refresh_avoid_phone_action");
		// RECEIVER_NOT_EXPORTED stops the receiver from getting broadcasts sent by other apps.
		this.registerReceiver(callReceiver, receiverFilter, RECEIVER_NOT_EXPORTED);
	}

	/** 绑定ListView的监听器 */
	private void bindListeners() {
		this.listView.setOnItemClickListener(new PhoneItemClickListener(this));
	}

	final List getCallList() {
		return callManager.getAvoidRecords();
	}

	/** 延迟500毫秒重新从数据库获取数据并刷新列表 */
	final void refreshList() {
		// The handler was created on the main thread during onCreate, so the reload and
		// notifyDataSetChanged run on that thread.
		handler.postDelayed(new PhoneRefreshRunnable(this), 500L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.avoid_phone);
		AppUtils.setTitleText(this, "来电拦截记录");
		AppUtils.bindBackButtons(this);
		this.findViews();
		this.initComponents();
		this.bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initComponents.
		this.unregisterReceiver(this.callReceiver);
	}
}
