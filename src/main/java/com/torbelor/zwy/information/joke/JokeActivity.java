/*
 * Shows jokes in a pull-to-refresh list and keeps them in step with the detail screen. onCreate
 * builds the adapter over the jokes list, starts a first load of ten, and registers a receiver for
 * the two broadcast actions. Pull-down and load-more each hand a task to the shared thread pool. A
 * task runs only while canLoad is true, clears it, and posts its result to handler, which appends
 * jokes, drops the header and footer and sets canLoad again. On destroy the receiver is removed
 * and a sync task runs against the database.
 */
package com.torbelor.zwy.information.joke;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.information.adapter.JokeAdapter;
import com.torbelor.zwy.information.model.Joke;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.view.LoadingLayout;
import com.torbelor.zwy.view.OnRefreshListener;
import com.torbelor.zwy.view.SingleLinePullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class JokeActivity extends BaseActivity implements OnRefreshListener {
	/**
	 * This is the same list object the adapter shows. The handler appends what load tasks fetch,
	 * and the receiver and click listener index it at position - 1.
	 */
	List jokes;
	SingleLinePullToRefreshListView listView;
	JokeAdapter adapter;
	private JokeActivity$JokeRefurbishReceiver receiver;
	/**
	 * Counts loads that returned jokes. Both the load and refresh tasks add one, and onLoadMore
	 * builds the next range from it.
	 */
	int page = 0;
	View headerView;
	View footerView;
	/**
	 * Guards against overlapping loads: a task that finds it false returns without a request, so
	 * that call is dropped rather than queued.
	 */
	boolean canLoad;
	private LayoutInflater inflater;
	LoadingLayout loadingLayout;
	Activity activity;
	GlobalApp app3;
	/**
	 * Broadcast actions sent by JokeDetailActivity and matched by the receiver; the filter in
	 * onCreate registers both.
	 */
	public static String refurbishGoodAction = "joke_refurbish_good";
	public static String refurbishCommentAction = "joke_refurbish_commt";

	Handler handler = new JokeActivityHandler(this);

	// *****************get data from server********************//
	private void loadJokes(int pageIndex, int pageSize) {
		ThreadPoolManager.getInstance().executor.execute(new JokePageLoadTask(this, pageIndex, pageSize));
	}

	// *******************no joke is treated as a duplicate********************//
	boolean isDuplicate(Joke joke) {
		return false;
	}

	// **********************initial listView + header view***************//
	private void initHeaderView() {
		headerView = inflater.inflate(R.layout.pullrefresh_header, null);
		ProgressBar progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		TextView headTipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		ImageView headArrowImageView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		TextView headUpdatedTextView = (TextView) headerView.findViewById(R.id.head_updatedTextView);

		headerView.setPadding(0, 0, 0, 0);
		progressBar.setVisibility(View.VISIBLE);
		headArrowImageView.setVisibility(View.GONE);
		headUpdatedTextView.setVisibility(View.GONE);
		headTipsTextView.setText("正在刷新...");
	}

	private void initItemClickListener() {
		listView.setOnItemClickListener(new JokeItemClickListener(this));
	}

	private void initFooterView() {
		footerView = inflater.inflate(R.layout.pullrefresh_footer, null);
	}

	private void refreshJokes() {
		ThreadPoolManager.getInstance().executor.execute(new JokeRefreshTask(this));
	}

	public void removeRefreshHeader() {
		listView.removeHeaderView(headerView);
	}

	// ***********************监听ListView的动作，如下拉下拉**********************//
	@Override
	public void onRefresh() {
		// With jokes on screen a pull runs the refresh request, which sends no range. With an
		// empty list it loads the first ten, as onCreate does.
		if (jokes != null && !jokes.isEmpty()) {
			refreshJokes();
		} else {
			loadJokes(1, 10);
		}
	}

	@Override
	public void onLoadMore() {
		// Removing first keeps repeated load-more calls from adding the footer twice.
		listView.removeFooterView(footerView);
		listView.addFooterView(footerView);
		listView.setSelection(listView.getBottom());

		TextView tipsTextView = (TextView) footerView.findViewById(R.id.foot_tipsTextView);
		ProgressBar progressBar = (ProgressBar) footerView.findViewById(R.id.foot_progressBar);

		if (tipsTextView != null) {
			tipsTextView.setText("更多载入中...");
		}

		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}

		// After the first load page is 1, so this passes 11 and 20; after two loads it passes 21
		// and 30.
		loadJokes(page * 10 + 1, (page + 1) * 10);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_joke_fragment);
		inflater = LayoutInflater.from(this);
		// Must be true before loadJokes below, or the first task would do nothing.
		canLoad = true;
		activity = this;
		app3 = (GlobalApp) activity.getApplication();
		listView = (SingleLinePullToRefreshListView) findViewById(R.id.joke_listview);
		loadingLayout = (LoadingLayout) findViewById(R.id.ac_joke_loading);
		// ***************set listener**********************//
		listView.setonRefreshListener(this);
		initHeaderView();
		initFooterView();

		// ****************set adapter************************//
		jokes = new LinkedList();

		adapter = new JokeAdapter(this, jokes, app3, this);
		listView.setAdapter(adapter);

		loadJokes(1, 10);

		initItemClickListener();
		receiver = new JokeActivity$JokeRefurbishReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(refurbishGoodAction);
		filter.addAction(refurbishCommentAction);
		// Not exported, so only broadcasts from this app reach the receiver.
		registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
	}


	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
		// Runs after super.onDestroy on a pool thread, reading jokes from the finished activity.
		ThreadPoolManager.getInstance().executor.execute(new JokeSyncTask(this));
	}
}
