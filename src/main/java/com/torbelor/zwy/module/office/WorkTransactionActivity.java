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
import com.torbelor.zwy.ui.IndexCallback;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.view.LoadingLayout;
import com.torbelor.zwy.view.MyListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class WorkTransactionActivity extends BaseActivity {
	MyListView listView;
	LoadingLayout loadingLayout;
	DocListAdapter listAdapter;
	GlobalApp app22;
	AppDatabase userSession;
	int totalCount = 0;
	int pageIndex = 1;
	/**
	 * 1 here, as on the finished-transaction list, while the audited list uses 2.
	 */
	private int loadMode= 1;
	View footerView;
	ImageView emptyImage;
	LinkedList pendingList;
	List dataList;
	/**
	 * Null until something assigns it, unlike the audited list, which starts with an empty list.
	 */
	ArrayList items = null;
	boolean firstLoad = true;
	Object lock = new Object();
	String errorMsg;
	IndexCallback dataCallback = new ItemRemoveCallback(this);
	Handler handler = new TransactionListHandler(this);

	private void loadReadIds() {
		app22 = (GlobalApp) getApplication();
		userSession = app22.databaseHelper;
		ThreadPoolManager.getInstance().executor
				.execute(new TransactionLoadTask(this));

	}

	private void initViews() {
		app22 = (GlobalApp) getApplication();
		footerView = getLayoutInflater().inflate(R.layout.list_item_end, null);
		loadingLayout = (LoadingLayout) findViewById(R.id.mailbox_progressbar);
		listView = (MyListView) findViewById(R.id.work_transaction_listview);
		// The adapter starts with no data until a loader fills it.
		listAdapter = new DocListAdapter(this, null);
		listView.addFooterView(footerView);
		this.hideFooterCtrl(footerView);
		listView.setAdapter(listAdapter);
		this.emptyImage = (ImageView) this
				.findViewById(R.id.work_transaction_image);
		loadData();
	}

	private void bindListeners() {
		// The footer text is found through the activity because the list searches its footer,
		// which initViews has already added.
		findViewById(R.id.txt_lstv_footter).setOnClickListener(new LoadMoreClickListener2(this));
		listView.setonRefreshListener(new RefreshListener(this));
		listView.setOnItemClickListener(new TransactionItemClickListener(this));
	}
    final void loadData() {
        if(firstLoad) {
            // Cleared before queueing, so repeated calls queue one task unless the flag is set
            // back elsewhere.
            firstLoad = false;
            ThreadPoolManager.getInstance().executor.execute(new TodoDocLoadTask(this));
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_transaction);
		initViews();
		bindListeners();
		loadReadIds();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		 // Queued after super.onDestroy, so the task runs with a reference to a destroyed
		 // activity.
		 ThreadPoolManager.getInstance().executor.execute(new TransactionSubmitTask(this));
	}

}
