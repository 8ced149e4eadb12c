/*
 * Lists documents that have already been audited, with paging, pull-to-refresh and opening of
 * items. initViews builds the list with a footer and an empty DocListAdapter and then calls
 * loadData, which queues AuditedDocLoadTask once. firstLoad guards that call. loadReadIds fetches
 * the app database into userSession and queues EndListLoader. After that, the footer, refresh and
 * item listeners drive further work. On destroy, DocUpdateTask is queued on the same shared thread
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
public class WorkInterrogateEndActivity extends BaseActivity {
	MyListView listView;
	LoadingLayout loadingLayout;
	DocListAdapter listAdapter;
	GlobalApp app19;
	AppDatabase userSession;
	int totalCount = 0;
	int pageIndex = 1;
	/**
	 * Set to 2 here, while the two transaction list screens use 1.
	 */
	private int loadMode = 2;
	View footerView;
	ImageView emptyImage;
	LinkedList pendingList;
	List dataList;
	/**
	 * Starts as an empty list, not null as in the two transaction list screens.
	 */
	ArrayList items = new ArrayList();
	boolean firstLoad = true;
	Object lock = new Object();
	String errorMsg;
	Handler handler = new EndHandler(this);

	private void loadReadIds() {
		app19 = (GlobalApp) getApplication();
		userSession = app19.databaseHelper;
		ThreadPoolManager.getInstance().executor
				.execute(new EndListLoader(this));
	}

	private void initViews() {
		app19 = (GlobalApp) getApplication();
		footerView = getLayoutInflater().inflate(R.layout.list_item_end, null);
		loadingLayout = (LoadingLayout) findViewById(R.id.mailbox_progressbar);
		listView = (MyListView) findViewById(R.id.work_interrogate_listview);
		// The adapter starts with no data, so the list is empty until a loader fills it.
		listAdapter = new DocListAdapter(this, null);
		listView.addFooterView(footerView);
		this.hideFooterCtrl(footerView);
		listView.setAdapter(listAdapter);
		this.emptyImage = (ImageView) this
				.findViewById(R.id.work_interrogate_image);
		loadData();
	}

	private void bindListeners() {
		// The footer text is found through the activity because the ListView also searches its
		// footer views, which initViews has already added.
		findViewById(R.id.txt_lstv_footter).setOnClickListener(
				new EndLoadMoreClickListener(this));
		listView.setonRefreshListener(new EndPullRefreshListener(this));
		listView.setOnItemClickListener(new EndDocItemClickListener(this));
	}

	final void loadData() {
		if (firstLoad) {
			// Cleared before queueing, so another call does not queue a second task unless
			// something sets the flag back.
			firstLoad = false;
			ThreadPoolManager.getInstance().executor
					.execute(new AuditedDocLoadTask(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_interrogate);
		// Views, footer and adapter must exist before either background task is queued. initViews
		// queues AuditedDocLoadTask before loadReadIds sets userSession.
		initViews();
		bindListeners();
		loadReadIds();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The task is queued after super.onDestroy and still holds this activity, so it runs after
		// the screen is gone.
		ThreadPoolManager.getInstance().executor
				.execute(new DocUpdateTask(this));
	}

}
