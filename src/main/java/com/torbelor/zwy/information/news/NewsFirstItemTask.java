package com.torbelor.zwy.information.news;

class NewsFirstItemTask implements Runnable {
	final NewsActivity activity;

	NewsFirstItemTask(NewsActivity newsActivity) {
		this.activity = newsActivity;
	}

	/**
	 * Makes the adapter's first item current; expects the adapter to hold at least one item.
	 */
	public void run() {
		activity.dataManager
				.setCurrentNews(activity.newsAdapter.getNews(0));
	}
}
