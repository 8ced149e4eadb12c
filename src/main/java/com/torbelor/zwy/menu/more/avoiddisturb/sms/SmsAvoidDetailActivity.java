/*
 * Shows every intercepted message from one number, which SummaryClickListener passes in the
 * "phone" extra. onCreate sets the layout, then initViews hides the bottom bar and progress bar
 * and blanks the title. initData then loads that number's records, titles the screen with the
 * first record's name and hands the list to SmsDetailAdapter.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.sms;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.entity.AvoidSmsInfo;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.AppUtils;

import java.util.List;

/**
 * 拦截信息详情
 */
@SuppressLint("HandlerLeak")
public class SmsAvoidDetailActivity extends BaseActivity {

	ListView listView;

	View bottomBar;

	SmsDetailAdapter adapter;

	AppDatabase avoidStore;
	List messages;

	/** 加载信息拦截详情 */
	private List loadMessages(String address) {
		return avoidStore.getAvoidSmsRecords(address);
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.sms_list);
		bottomBar = findViewById(R.id.linearlayou_bottom);
		bottomBar.setVisibility(android.view.View.GONE);
		findViewById(R.id.thread_detail_probar).setVisibility(
				android.view.View.INVISIBLE);

		// The title stays empty unless initData finds at least one record.
		AppUtils.setTitleText(this, "");
		AppUtils.bindBackButtons(this);
	}

	/** 初始化数据 */
	private void initData() {

		// 获取数据库
		avoidStore = app.databaseHelper;

		// 拦截详情
		Intent il = getIntent();

		messages = loadMessages(il.getStringExtra("phone"));

		// 填充数据
		if (null != messages && messages.size() > 0) {
			AvoidSmsInfo localSmsInfo = (AvoidSmsInfo) messages.get(0);
			AppUtils.setTitleText(this, localSmsInfo.getName());
		}

		// A null or empty result still works here: SmsDetailAdapter then keeps its own empty list
		// and shows zero rows.
		adapter = new SmsDetailAdapter(this, messages);
		listView.setAdapter(adapter);
		// A transparent selector means tapped rows show no highlight.
		listView.setSelector(android.R.color.transparent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thread_detail_list);

		initViews();

		// Runs after initViews because it uses listView.
		initData();
	}

}
