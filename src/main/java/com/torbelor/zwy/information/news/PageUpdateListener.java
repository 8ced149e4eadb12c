/*
 * Receives SingleLinePageListView's refresh and load-more requests; NewsActivityPageListener
 * implements it for the news list.
 */
package com.torbelor.zwy.information.news;

public interface PageUpdateListener {

	public abstract void onRefresh();

	public abstract void onLoadMore();
}
