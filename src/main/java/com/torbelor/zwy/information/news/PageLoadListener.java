/*
 * Declares two callbacks, one for a refresh and one for loading more items.
 */
package com.torbelor.zwy.information.news;

public interface PageLoadListener {
	public abstract void onRefresh();

	public abstract void onLoadMore();
}
