/*
 * Shows the paged list of mails to be handled. onCreate builds the list with its footer and starts
 * the first page load, binds the footer, pull-to-refresh and item handlers, then loads
 * already-read ids on the thread pool. fetchPage submits TransactionMailLoader tasks to the shared
 * pool, gated by the ready flag. A TransactionHandler applies their results to the views on the
 * main thread and reopens the gate.
 */
package com.torbelor.zwy.module.mailbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.PublicMail;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.mailbox.adapter.MailboxAdapter;
import com.torbelor.zwy.ui.IndexCallback;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.view.LoadingLayout;
import com.torbelor.zwy.view.MyListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 公共邮箱模块 处理
 * 
 */

@SuppressLint("HandlerLeak")
public class MaiboxTransactionActivity extends BaseActivity {

	/**
	 * FooterClickListener compares this with pageIndex * 10 to decide whether another page exists.
	 */
	int totalCount = 0;
	GlobalApp globalApp;

	String label;

	ImageView emptyImage;
	PublicMail selectedMail = null;
	Intent detailIntent;
	/**
	 * One-based page number. RefreshTask resets it to 1 and FooterClickListener advances it.
	 */
	int pageIndex = 1;


	/**
	 * items holds read ids from the database plus ids tapped in this session, and is the list
	 * given to the adapter. readIds holds only the ids tapped in this session.
	 */
	List items;
	LinkedList readIds;
	/**
	 * Null until a load fills it; ItemClickListener ignores taps while it is null.
	 */
	ArrayList<PublicMail> mails = null;

	View footerView;

	MailboxAdapter adapter;
	MyListView listView;
	int position;
	/**
	 * fetchPage clears this when it submits a load, and TransactionHandler sets it again after any
	 * message.
	 */
	boolean ready = true; // 是否已经返回结果
	Object lock = new Object();
	LoadingLayout loadingLayout;

	IndexCallback removeListener = new RemoveItemCallback(this);


	private void loadReadIds() {
		globalApp = (GlobalApp) getApplication();
		dataService = globalApp.databaseHelper;
		ThreadPoolManager.getInstance().executor.execute(new LoadDataTask(this));//获取数据库中已读邮箱提示工单的信息
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mailbox_transaction);
		initViews();
		bindListeners();
		loadReadIds();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		globalApp = (GlobalApp) getApplication();

		footerView = getLayoutInflater().inflate(R.layout.list_item_end, null);
		loadingLayout = (LoadingLayout) findViewById(R.id.mailbox_transaction_progressbar);
		listView = (MyListView) findViewById(R.id.mailbox_transaction_listview);
		adapter = new MailboxAdapter(this, null);

		listView.addFooterView(footerView);
		hideFooterCtrl(footerView);
		
		listView.setAdapter(adapter);
		emptyImage = (ImageView) findViewById(R.id.mailbox_transaction_image);

		detailIntent = new Intent(this, MaiboxTransactionDetail.class);
		// The first load is started here, before bindListeners runs and before loadReadIds sets
		// dataService.
		fetchPage();
	}

	/**
	 * 绑定点击事件
	 */
	private void bindListeners() {

		// 底部点击事件（加载更多）
		findViewById(R.id.txt_lstv_footter).setOnClickListener(new FooterClickListener(this));

		// 刷新列表
		listView.setonRefreshListener(new RefreshListener(this));

		// item点击事件
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	/**
	 * 获取邮件列表
	 */
	final void fetchPage() {
		if (ready) {
			ready = false;
			ThreadPoolManager.getInstance().executor.execute(new TransactionMailLoader(this));
		}
	}

	/**
	 * Created during activity construction on the main thread, so messages posted from pool
	 * threads are handled on the main thread.
	 */
	Handler handler = new TransactionHandler(this);

	AppDatabase dataService;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			int pos = data.getIntExtra(AppConfig.positionKey, -1);
			// Here the position extra is used directly as an index into mails, and -1 means none
			// was returned.
			if (pos != -1 && pos < mails.size()) {
				mails.remove(pos);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ThreadPoolManager.getInstance().executor.execute(new TransactionRequestRunner(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
