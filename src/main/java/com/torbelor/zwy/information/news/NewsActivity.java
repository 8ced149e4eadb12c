/*
 * Shows the paged news list in a SingleLinePageListView backed by a NewsPagerAdapter. onCreate
 * sets the layout and then, in order, finds the views and registers the praise receiver, builds
 * the adapter and starts the first page load, and then attaches the page listener. Loading and
 * refreshing run as tasks on the shared ThreadPoolManager executor and receive this activity. The
 * receiver keeps list items in step with praise changes made on other screens. onDestroy
 * unregisters the receiver and queues NewsFirstItemTask.
 */
package com.torbelor.zwy.information.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.information.adapter.NewsPagerAdapter;
import com.torbelor.zwy.information.model.UserInfo2;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.view.LoadingLayout;

import java.util.List;

@SuppressLint("HandlerLeak")
public class NewsActivity extends BaseActivity {

	Activity activity;

	SingleLinePageListView newsListView;
	NewsPagerAdapter newsAdapter;
	// 等待动画
	LoadingLayout loadingLayout;

	/**
	 * The application object also holds the shared AppDatabase, which is created here on first use
	 * so later screens can reuse the same helper.
	 */
	GlobalApp app5;
	AppDatabase dataManager;

	// 加载状态
	boolean loaded;

	/**
	 * Registered in initViews and unregistered in onDestroy; both must stay paired or the activity
	 * leaks or unregister throws.
	 */
	private NewsRefurbishReceiver receiver;

	@SuppressLint("HandlerLeak")
	Handler handler = new NewsActivityHandler(this);

	private void initViews() {
		loadingLayout = (LoadingLayout) findViewById(R.id.ac_news_loading);
		newsListView = ((SingleLinePageListView) findViewById(R.id.main_pagerview));
		// 注册接收者来监听评论/点赞/转发
		receiver = new NewsRefurbishReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(REFURBISH_ACTION);
		// RECEIVER_NOT_EXPORTED keeps other apps' broadcasts of this action from reaching the
		// receiver.
		registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Broadcasts with this action must carry a "newsId" that matches an item's getName() and an
	 * "ispraised" string.
	 */
	public static String REFURBISH_ACTION = "NewsRefurbishReceiver";

	public class NewsRefurbishReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(REFURBISH_ACTION)) {
				String newsId = intent.getStringExtra("newsId");
				List<UserInfo2> newsList = newsAdapter.getNewsList();
				int size = newsList.size();
				for (int i = 0; i < size; i++) {
					if (newsList.get(i).getName().equals(newsId)) {
						// parseBoolean yields true only for "true" (ignoring case); a missing or
						// other value clears the flag. The adapter is notified once for each
						// matching item.
						newsList.get(i).setEnabled(
								Boolean.parseBoolean(intent
										.getStringExtra("ispraised")));
						newsAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	private void initData() {
		activity = this;
		if (app5 == null)
			app5 = (GlobalApp) activity.getApplication();
		if (app5.databaseHelper == null)
			app5.databaseHelper = new AppDatabase(activity);
		newsAdapter = new NewsPagerAdapter(activity);
		newsListView.setAdapter(newsAdapter);
		dataManager = app5.databaseHelper;
		// 加载数据是运行在非UI线程
		loaded = true;
		// The adapter must already be attached, since the load task fills the list the adapter
		// shows.
		loadPage(1, 6);
	}

	void loadPage(int startIndex, int endIndex) {
		ThreadPoolManager.getInstance().executor.execute(
				new NewsLoadMoreTask(this, startIndex, endIndex));
	}

	/** 刷新新闻 **/
	final void refreshNews() {
		ThreadPoolManager.getInstance().executor
				.execute(new NewsRefreshTask(this));
	}

	private void setListeners() {
		// 初始化数据之后启动监听新闻列表滚动事件
		newsListView.setPageUpdateListener(new NewsActivityPageListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.infomation_news_page);
		initViews();
		initData();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		// The receiver is dropped first so no broadcast reaches an adapter whose screen is being
		// destroyed; the NewsFirstItemTask then runs after destruction with this activity.
		unregisterReceiver(receiver);
		super.onDestroy();
		ThreadPoolManager.getInstance().executor
				.execute(new NewsFirstItemTask(this));
	}
}
