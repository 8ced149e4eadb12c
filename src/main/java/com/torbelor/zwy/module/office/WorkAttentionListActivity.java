/*
 * Lists the documents the user follows, using MailboxAdapter with paging, pull-to-refresh and item
 * clicks. onCreate binds views, starts the first load on the shared thread pool and then attaches
 * listeners. canLoad gates loadData, so another load starts only after something sets it back to
 * true. When a detail screen returns request code 7 with result code 34, the returned position is
 * handed to itemListener, or the whole list is reloaded if no position came back.
 */
package com.torbelor.zwy.module.office;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.office.adapter.MailboxAdapter;
import com.torbelor.zwy.ui.IndexCallback;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.view.LoadingLayout;
import com.torbelor.zwy.view.MyListView;

import java.util.ArrayList;

/**
 * Description：App工作区->关注列表
 * 
 */
public class WorkAttentionListActivity extends BaseActivity {
	private ImageButton backButton;
	MyListView attentionListView;
	LoadingLayout loadingLayout;
	MailboxAdapter adapter;
	View footerView;
	int offset = 0;
	int page = 1;
	ArrayList attentionList = null;
	boolean canLoad = true;
	Object lock = new Object();
	GlobalApp app;
	String keyword;
	ImageView transactionImage;

	/**
	 * Called with a row index when a detail screen reports that item; AttentionItemRemoveListener
	 * receives this activity to act on the list.
	 */
	IndexCallback itemListener = new AttentionItemRemoveListener(this);
	private int position;

	Handler handler = new AttentionListHandler(this);

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.title_back_image);
		attentionListView = (MyListView) findViewById(R.id.work_attention_listview);

		app = (GlobalApp) getApplication();

		footerView = getLayoutInflater().inflate(R.layout.list_item_end, null);
		loadingLayout = (LoadingLayout) findViewById(R.id.mailbox_progressbar);

		adapter = new MailboxAdapter(this, null);
		// The footer is added before setAdapter and hidden at once.
		attentionListView.addFooterView(footerView);
		hideFooterCtrl(footerView);
		attentionListView.setAdapter(adapter);
		transactionImage = (ImageView) findViewById(R.id.work_transaction_image);
	}

	/**
	 * Description：加载数据
	 * 
	 */
	final void loadData() {
		// Returns without queuing anything while a load is pending.
		if (canLoad) {
			canLoad = false;
			
			ThreadPoolManager.getInstance().executor.execute(new AttentionListLoader(this));
		}
	}

	/**
	 * Description：设置监听器
	 * 
	 */
	private void setListeners() {
		backButton.setOnClickListener(new FinishClickListener(this));
		findViewById(R.id.txt_lstv_footter).setOnClickListener(new AttentionLoadMoreListener(this));

		attentionListView.setonRefreshListener(new AttentionRefreshListener(this));
		attentionListView.setOnItemClickListener(new AttentionItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request and result pair is handled; other results pass through untouched.
		if ((requestCode == 7) && (resultCode == 34)) {
			// data must be non-null here; -1 means the caller sent no position.
			this.position = data.getIntExtra("position", -1);
			if (this.position != -1) {
				this.itemListener.onIndex(this.position);
			} else {
				// Without a position the whole list is reloaded, which only starts if no load is
				// pending.
				loadData();
				LogUtils.logDebug("wk",
						"WorkAttentionListActivity  onActivityResult 下标越界");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.work_attention_list);
		AppUtils.setTitleText(this, getString(R.string.work_attention_list));
		AppUtils.bindBackButtons(this);
		initViews();
		loadData();
		setListeners();
	}
}
