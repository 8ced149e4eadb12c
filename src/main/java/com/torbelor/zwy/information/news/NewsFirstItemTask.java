package com.torbelor.zwy.information.news;

class NewsFirstItemTask implements Runnable {
	final NewsActivity activity;

	NewsFirstItemTask(NewsActivity newsActivity) {
		this.activity = newsActivity;
	}

	/**
	 * Saves the adapter's first page as the home news; an empty page leaves the saved news as it is.
	 */
	public void run() {
		activity.dataManager
				.saveHomeNews(activity.newsAdapter.getPage(0));
	}
}
