/*
 * Screen that lists the company address book. onCreate builds a ContactSyncManager around the
 * shared database and this activity's handler, loads the contacts on the thread pool, and wires
 * list clicks, search typing and scrolling to helper classes. The title's refresh and edit buttons
 * both start a sync. Static flags let code outside this instance ask for a reload on the next
 * onResume.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ZwyContactActivity extends BaseActivity {
	PersonalInfo personalInfo;
	ContactSyncManager syncManager;
	public ArrayList contactList;
	/**
	 * Checked and cleared in onResume; because it is static, a single request reloads whichever
	 * instance resumes next.
	 */
	public static boolean needReload = false;
	/**
	 * Static and cleared in onDestroy, so closing one instance empties it for all of them.
	 */
	public static ArrayList contacts;
	AppDatabase model;
	ContactListAdapter adapter;
	private ListView listView;
	private LinearLayout refreshLayout;
	private ImageButton editButton;
	LinearLayout loadingView;
	private EditText searchText = null;
	int scrollState;
	String searchKeyword = "";
	Context context;
	boolean loadingMore;
	boolean simChanged = false;
	BroadcastReceiver receiver = new ContactSyncReceiver(this);
	static boolean loaded;
	Handler handler = new ContactSyncHandler(this);

	private void setupScrollListener(ListView scroller) {
		scrollState = 0;
		scroller.setOnScrollListener(new ContactScrollListener(this));
	}

	/**
	 * 加载通讯录
	 */
	void loadContacts(boolean sync) {
		// Does nothing unless simChanged is true, and it starts out false.
		if (simChanged) {
			PreferenceUtils.getString2(this, "personalinfo",
					"SIM_NO", "");
			ThreadPoolManager.getInstance().executor
					.execute(new ContactListRefreshTask(this,sync));
		}
	}

	final void setLoaded(boolean state) {
		loaded = state;
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.ab_ListView);
		// The adapter is built on contactList, which onCreate creates before it calls initViews.
		adapter = new ContactListAdapter(this, contactList);
		listView.setAdapter(adapter);

		searchText = (EditText) findViewById(R.id.search_text);
		loadingView = (LinearLayout) findViewById(R.id.loadDataView);
		loadingView.setVisibility(View.VISIBLE);
		refreshLayout = (LinearLayout) findViewById(R.id.title_refresh_layout);
		editButton = (ImageButton) findViewById(R.id.title_edit_image);
		loadData();
		bindListeners();
	}

	final void loadData() {
		ThreadPoolManager.getInstance().executor
				.execute(new ContactLoadRunnable(this));
	}

	private void bindListeners() {
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		searchText.addTextChangedListener(new ContactSearchWatcher(this));
		// Both the title refresh area and the edit image trigger checkAndSync.
		syncManager.bindSyncButton(refreshLayout);
		syncManager.bindSyncButton(editButton);
	}

	final void scrollToTop() {
		listView.smoothScrollBy(0, 0);

	}

	void setLoadingMore(boolean state) {
		loadingMore = state;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.zwycontact);
		contactList = new ArrayList();
		model = app.databaseHelper;
		// Must exist before initViews runs, because bindListeners attaches its sync buttons.
		syncManager = new ContactSyncManager(context, model, handler);

		AppUtils.setTitleText(this, model.getPersonalInfo().getInfo().getEcName());
		AppUtils.bindBackButtons(this);
		initViews();
		needReload = false;
		setLoaded(true);
		// Runs after initViews, which assigns listView.
		this.setupScrollListener(listView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (contactList != null) {
			contactList.clear();
			contactList = null;
		}
		if (contacts != null) {
			contacts.clear();
			contacts = null;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// loadData runs again on resume only when needReload was set while this screen was away,
		// and the flag is then cleared.
		if (needReload) {
			loadData();
			needReload = false;
		}
	}

}
