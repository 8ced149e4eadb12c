/*
 * Lists office documents whose handling is finished, with paging, pull-to-refresh and opening of
 * items. It reuses the work_transaction layout. initViews builds the list with a footer and an
 * empty DocListAdapter, then calls loadData, which queues WorkTransactionEndDocLoader once,
 * guarded by firstLoad. loadReadIds fetches the app database into userSession and queues
 * WorkTransactionEndDbLoader. On destroy, WorkTransactionEndReadSaver is queued on the same thread
 * pool and keeps a reference to the activity.
 */
package com.torbelor.zwy.module.office;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.office.adapter.DocListAdapter;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.view.LoadingLayout;
import com.torbelor.zwy.view.MyListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class WorkTransactionEndActivity extends BaseActivity {
	MyListView listView;
	LoadingLayout loadingLayout;
	DocListAdapter listAdapter;
	GlobalApp app23;
	AppDatabase userSession;
	int totalCount = 0;
	int pageIndex = 1;
	/**
	 * Created with the activity and holding a reference to it, like the other per-screen handlers.
	 */
	Handler handler = new WorkTransactionEndHandler(this);
	private int loadMode = 1;
	View footerView;
	ImageView emptyImage;
	LinkedList pendingList;
	List dataList;
	/**
	 * Null until something assigns it.
	 */
	ArrayList items = null;
	boolean firstLoad = true;
	Object lock = new Object();
	String errorMsg;

	private void loadReadIds() {
		app23 = (GlobalApp) getApplication();
		userSession = app23.databaseHelper;
		ThreadPoolManager.getInstance().executor
				.execute(new WorkTransactionEndDbLoader(this));
	}

	/**
	 * Uses the same view ids as the pending transaction list because both screens inflate
	 * work_transaction.
	 */
	private void initViews() {
		app23 = (GlobalApp) getApplication();
		footerView = getLayoutInflater().inflate(R.layout.list_item_end, null);
		loadingLayout = (LoadingLayout) findViewById(R.id.mailbox_progressbar);
		listView = (MyListView) findViewById(R.id.work_transaction_listview);
		listAdapter = new DocListAdapter(this, null);
		listView.addFooterView(footerView);
		this.hideFooterCtrl(footerView);
		listView.setAdapter(listAdapter);
		this.emptyImage = (ImageView) this
				.findViewById(R.id.work_transaction_image);
		loadData();
	}

	private void bindListeners() {
		// The footer text is found through the activity because the list also searches the footer
		// added in initViews.
		findViewById(R.id.txt_lstv_footter).setOnClickListener(
				new WorkTransactionEndNextPageListener(this));
		listView.setonRefreshListener(new WorkTransactionEndRefreshCallback(
				this));
		listView.setOnItemClickListener(new WorkTransactionEndItemClickListener(
				this));
	}

	final void loadData() {
		if (firstLoad) {
			// Cleared before queueing, so only one document loader is queued unless the flag is
			// set back elsewhere.
			firstLoad = false;
			ThreadPoolManager.getInstance().executor
					.execute(new WorkTransactionEndDocLoader(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_transaction);
		// The list, footer and adapter must exist before any loader posts back. initViews queues
		// its loader before loadReadIds sets userSession.
		initViews();
		bindListeners();
		loadReadIds();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Queued after super.onDestroy, so the saver runs once the screen is gone.
		ThreadPoolManager.getInstance().executor
				.execute(new WorkTransactionEndReadSaver(this));
	}

}
