package com.torbelor.zwy.information.news;

class NewsActivityPageListener implements PageUpdateListener {
	final NewsActivity activity;

	NewsActivityPageListener(NewsActivity newsActivity) {
		this.activity = newsActivity;
	}

	@Override
	public void onRefresh() {
		activity.refreshNews();
	}

	@Override
	public void onLoadMore() {
		// Requests the range after count * 6; e.g. 10 items give 61 to 66.
		int i = activity.newsAdapter.getCount();
		i *= 6;
		int j = i + 1;
		int k = j + 5;
		activity.loadPage(j, k);
	}
}
