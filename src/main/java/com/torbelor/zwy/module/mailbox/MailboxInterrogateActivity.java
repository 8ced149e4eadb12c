/*
 * Shows the paged list of mails to be audited, built like the handling list. onCreate sets up the
 * list and footer and starts the first load, binds load-more, pull-to-refresh and item handlers,
 * then loads read ids on the thread pool through InterrogateLoader. fetchPage submits an
 * AuditMailLoader only while ready is true and clears the flag first, so repeated calls do nothing
 * until it is set again. InterrogateMessageHandler receives the results.
 */
package com.torbelor.zwy.module.mailbox;

import android.annotation.SuppressLint;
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
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.view.LoadingLayout;
import com.torbelor.zwy.view.MyListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 公共邮箱质询处理模块
 * 
 */
@SuppressLint("HandlerLeak")
public class MailboxInterrogateActivity extends BaseActivity {

	GlobalApp globalApp;
	View footerView;
	MailboxAdapter adapter;
	MyListView listView;
	int totalCount = 0;
	int pageIndex = 1;
	ImageView emptyImage;
	/**
	 * fetchPage clears this when it submits a load.
	 */
	boolean ready = true; // 是否已经返回结果
	Object lock = new Object();
	LoadingLayout loadingLayout;
	String label;

	List items;
	LinkedList readIds;

	IndexCallback removeListener = new InterrogateItemRemoveListener(this);

	ArrayList<PublicMail> mails = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mailbox_interrogate);

		initViews();
		bindListeners();
		loadReadIds();
	}

	private void loadReadIds() {

		globalApp = (GlobalApp) getApplication();
		dataService = globalApp.databaseHelper;
		
		ThreadPoolManager.getInstance().executor.execute(new InterrogateLoader(this));

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		globalApp = (GlobalApp) getApplication();

		footerView = getLayoutInflater().inflate(R.layout.list_item_end, null);

		loadingLayout = (LoadingLayout) findViewById(R.id.mailbox_interrogate_progressbar);
		listView = (MyListView) findViewById(R.id.mailbox_interrogate_listview);
		adapter = new MailboxAdapter(this, null);
		listView.addFooterView(footerView);
		hideFooterCtrl(footerView);
		
		listView.setAdapter(adapter);
		emptyImage = (ImageView) findViewById(R.id.mailbox_interrogate_image);

		// The first load starts here, before bindListeners runs and before loadReadIds sets
		// dataService.
		fetchPage();
	}

	/**
	 * 绑定点击事件
	 */
	private void bindListeners() {

		// 底部点击事件（加载更多）
		findViewById(R.id.txt_lstv_footter).setOnClickListener(new LoadMoreClickListener(this));

		// 刷新列表
		listView.setonRefreshListener(new PullRefreshListener(this));

		// 列表item点击事件
		listView.setOnItemClickListener(new InterrogateItemClickListener(this));
	}

	/**
	 * 获取邮件列表
	 */
	final void fetchPage() {
		if (ready) {
			ready = false;
			ThreadPoolManager.getInstance().executor.execute(new AuditMailLoader(this));
		}
	}

	/**
	 * Created during activity construction on the main thread, so messages posted from pool
	 * threads are handled there.
	 */
	Handler handler = new InterrogateMessageHandler(this);

	AppDatabase dataService;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ThreadPoolManager.getInstance().executor.execute(new InterrogateRequestRunner(this));

	}

}
