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
		// The adapter counts pages of six, so the next six rows follow count * 6; e.g. 10 pages
		// give rows 61 to 66.
		int shown = activity.newsAdapter.getCount();
		shown *= 6;
		int start = shown + 1;
		int end = start + 5;
		activity.loadPage(start, end);
	}
}
