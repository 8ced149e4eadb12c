/*
 * Tab activity listing inquiry documents with DocListAdapter, paging, pull-to-refresh and item
 * clicks. onCreate binds the views, which also starts the first list load, then attaches listeners
 * and queues InterrogateLoader on the shared thread pool after setting recordCache to the
 * application's database helper. Loads are gated by canLoad. The handler and the list fields are
 * shared with the helper classes, which all receive this activity. onDestroy queues
 * StoreListRunnable on the pool.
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
import com.torbelor.zwy.ui.IndexCallback;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.view.LoadingLayout;
import com.torbelor.zwy.view.MyListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Description：App工作区->问询信息
 * 
 */
@SuppressLint("HandlerLeak")
public class WorkInterrogateActivity extends BaseActivity {

	MyListView interrogateListView;
	LoadingLayout loadingLayout;
	DocListAdapter adapter;
	View footerView;
	int offset = 0;
	int page = 1;
	ArrayList interrogateList = null;
	boolean canLoad = true;
	Object lock = new Object();
	GlobalApp app;
	String keyword;
	/**
	 * Called with a row index; InterrogateItemRemoveListener receives this activity to act on the
	 * list.
	 */
	IndexCallback itemListener = new InterrogateItemRemoveListener(this);

	ImageView interrogateImage;
	AppDatabase recordCache;
	List items;

	Handler handler = new InterrogateHandler(this);
	LinkedList pendingList;
	private int pageSize = 2;

	private void loadReadIds() {
		app = (GlobalApp) getApplication();
		// Assigned before InterrogateLoader is queued, so the loader finds recordCache set.
		recordCache = app.databaseHelper;
		
		ThreadPoolManager.getInstance().executor.execute(new InterrogateLoader(this));
	}

	/**
	 * Description：初始化控件
	 *
	 */
	private void initViews() {
		app = (GlobalApp) getApplication();

		footerView = getLayoutInflater().inflate(R.layout.list_item_end, null);
		loadingLayout = (LoadingLayout) findViewById(R.id.mailbox_progressbar);

		interrogateListView = (MyListView) findViewById(R.id.work_interrogate_listview);
		adapter = new DocListAdapter(this, null);
		interrogateListView.addFooterView(footerView);
		// The footer is added before setAdapter and hidden at once.
		hideFooterCtrl(footerView);
		interrogateListView.setAdapter(adapter);
		interrogateImage = (ImageView) findViewById(R.id.work_interrogate_image);
		// The first list load starts here, so DocListLoader is queued before InterrogateLoader
		// during onCreate; which one finishes first is up to the pool.
		loadData();
	}

	/**
	 * Description：设置监听器
	 *
	 */
	private void setListeners() {
		findViewById(R.id.txt_lstv_footter)
				.setOnClickListener(new InterrogateLoadMoreListener(this));
		interrogateListView
				.setonRefreshListener(new InterrogateRefreshListener(this));

		interrogateListView.setOnItemClickListener(new DocItemClickListener(this));
	}

	/**
	 * Description：加载数据
	 *
	 */
	final void loadData() {
		// Returns without queuing anything while a load is pending.
		if (canLoad) {
			canLoad = false;
			ThreadPoolManager.getInstance().executor.execute(new DocListLoader(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.work_interrogate);
		initViews();
		setListeners();
		loadReadIds();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Queued after super.onDestroy, so StoreListRunnable runs on a pool thread after the
		// activity is torn down and must not touch its views.
		ThreadPoolManager.getInstance().executor.execute(new StoreListRunnable(this));
	}
}
