/*
 * Shows the black list (tab 0) and the white list (tab 1) of people read from the database.
 * onCreate binds views and listeners, then loads the records on a pool thread through
 * LoadContactsTask. That task posts message 0 to handler so the adapters are filled on the main
 * thread. onResume schedules RefreshTask, which merges the application's pending entries for the
 * shown tab and saves them. The package-visible fields are shared state that the listener and task
 * classes read and write directly.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.blackwhitelist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.AvoidPerson;
import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 功  能:   短信免打扰 黑白名单列表
 */
@SuppressLint("HandlerLeak")
public class AvoidListActivity extends BaseActivity {

	/**
	 * 0 while the black list shows, 1 for the white list; AvoidListClickListener sets it after
	 * calling switchList.
	 */
	int currentTab;
	ListView whiteListView;
	ListView blackListView;
	ContactAdapter whiteAdapter;
	ContactAdapter blackAdapter;
	TextView whiteTab;
	TextView blackTab;
	View addButton;
	List persons;
	GlobalApp app9;
	AppDatabase dao;// 数据库操作类
	/**
	 * Both maps are keyed by phone number, so one number appears at most once per list.
	 */
	HashMap whiteContacts;// 白名单
	HashMap blackContacts;// 黑名单

	Handler handler = new AvoidListHandler(this);

	// 按钮点击监听器
	private View.OnClickListener clickListener = new AvoidListClickListener(this);

	// 列表项目长按监听器
	private AdapterView.OnItemLongClickListener longClickListener = new ItemLongClickListener(
			this);

	// 给标签着色
	void styleTabs(int tabId) {

		// The selected tab gets the zwy_bg text color and the other tab text_blue, with a matching
		// pair of backgrounds; any other id changes nothing.
		switch (tabId) {
		case R.id.avoid_tab_black:// 黑名单
			blackTab.setTextColor(getResources().getColor(R.color.zwy_bg));
			whiteTab.setTextColor(getResources().getColor(R.color.text_blue));

			blackTab.setBackgroundResource(R.drawable.tabwidget_bg1);
			whiteTab.setBackgroundResource(R.drawable.tabwidget_bg2);
			break;
		case R.id.avoid_tab_white:// 白名单
			blackTab.setTextColor(getResources().getColor(R.color.text_blue));
			whiteTab.setTextColor(getResources().getColor(R.color.zwy_bg));

			blackTab.setBackgroundResource(R.drawable.tabwidget_bg4);
			whiteTab.setBackgroundResource(R.drawable.tabwidget_bg3);
			break;
		}
	}

	// 切换列表视图
	final void switchList(int tabIndex) {

		// Compares against currentTab before the caller updates it, so the caller must call this
		// first; otherwise the request matches the shown tab and nothing changes.
		if (tabIndex != currentTab) {

			if (tabIndex == 0) {// 显示黑名单
				blackListView.setVisibility(View.VISIBLE);
				whiteListView.setVisibility(View.GONE);
			} else {
				// 显示白名单
				blackListView.setVisibility(View.GONE);
				whiteListView.setVisibility(View.VISIBLE);
			}
		}

	}

	// 初始化列表数据源
	private void initData() {

		app9 = (GlobalApp) getApplication();
		dao = app9.databaseHelper;// 获取数据库操作类对象

		ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();
		// The load runs on the shared pool so the database read does not block onCreate.
		threadPoolManager.executor.execute(new LoadContactsTask(this));
	}

	// 刷新列表数据
	final void refreshLists() {
		blackAdapter.notifyDataSetChanged();
		whiteAdapter.notifyDataSetChanged();
	}

	// 初始化界面视图
	private void initViews() {
		whiteTab = (TextView) findViewById(R.id.avoid_tab_white);
		blackTab = (TextView) findViewById(R.id.avoid_tab_black);
		addButton = findViewById(R.id.avoid_title_add_layout);
		whiteListView = (ListView) findViewById(R.id.avoid_list_white);
		blackListView = (ListView) findViewById(R.id.avoid_list_black);
		blackAdapter = new ContactAdapter(this);
		whiteAdapter = new ContactAdapter(this);
		whiteListView.setAdapter(whiteAdapter);
		blackListView.setAdapter(blackAdapter);
		// Starts on tab 0, the black list; switchList only acts when asked for a different value.
		currentTab = 0;
	}

	// 给界面组件设置监听
	private void initListeners() {
		whiteTab.setOnClickListener(clickListener);
		blackTab.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);
		blackListView.setOnItemLongClickListener(longClickListener);
		whiteListView.setOnItemLongClickListener(longClickListener);
	}

	// 把通讯录中的人员记录到数据库中
	protected void importContacts(List contactList, String type) {

		// A null or empty list saves nothing. Spaces are removed from each number before lookup,
		// so "12 34" and "1234" count as one person. A record is added only when none exists for
		// that number and type, so importing the same list again adds no duplicates.
		if ((contactList != null) && (!contactList.isEmpty())) {
			Iterator iterator = contactList.iterator();
			while (iterator.hasNext()) {
				ZwyContact cdinfo = (ZwyContact) iterator.next();
				String name = cdinfo.getName();
				String phone = cdinfo.getMoblie().replaceAll(" ", "");// 电话去空格
				AvoidPerson contacts = dao
						.findAvoidPerson(phone,type);// 先查看有没有记录
				if (contacts == null) {
					AvoidPerson contact = new AvoidPerson(name,
							phone, type, "-1", "-1");// 没有记录则新建
					dao.saveAvoidPerson(contact);// 保存
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avoid_list);
		AppUtils.setTitleText(this, "\u9ed1\u767d\u540d\u5355");
		AppUtils.bindBackButtons(this);
		initViews();
		initListeners();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs 300 ms later on the handler's thread, and again on every resume.
		handler.postDelayed(new RefreshTask(this), 300);
	}

}
