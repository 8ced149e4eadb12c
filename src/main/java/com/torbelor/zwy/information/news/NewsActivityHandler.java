/*
 * Applies the results of background news loads on the UI thread. Message what 0 is a load of older
 * items and what 1 is a refresh, and arg1 1 means msg.obj holds a list of news. These match the
 * pairs NewsLoadMoreTask and NewsRefreshTask pass to MessageUtils.sendMessage.
 */
package com.torbelor.zwy.information.news;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class NewsActivityHandler extends Handler {
	final NewsActivity activity;

	NewsActivityHandler(NewsActivity newsActivity) {
		this.activity = newsActivity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // load
			activity.loadingLayout.setVisibility(View.GONE);
			activity.newsListView.setAble(true);
			switch (msg.arg1) {
			case 0: // no data
				// Each handled branch calls setAbleFresh(true) to reopen the list's refresh and
				// load-more gate, which the list view closed when it fired the request.
				activity.newsListView.setAbleFresh(true);
				activity.newsListView.removeFooter();
				// Setting loaded back to true lets the next load or refresh task run, because both
				// tasks skip their work while it is false.
				activity.loaded = true;
				break;

			case 1: // has data
				activity.newsListView.removeFooter();
				activity.newsListView.setAbleFresh(true);
				activity.newsAdapter.appendNews((List) msg.obj);
				activity.newsAdapter.notifyDataSetChanged();
				activity.loaded = true;
				break;
			}
			break;

		case 1: // refresh
			switch (msg.arg1) {
			case 0: // refresh fail
				activity.newsListView.hideHeader();
				activity.newsListView.setAbleFresh(true);
				activity.newsAdapter.notifyDataSetChanged();
				activity.loaded = true;
				break;

			case 1: // refresh success
				activity.newsListView.hideHeader();
				activity.newsListView.setAbleFresh(true);
				activity.newsAdapter.prependNews((List) msg.obj);
				activity.newsAdapter.notifyDataSetChanged();
				activity.loaded = true;
				break;
			}
			break;
		}
	}
}
