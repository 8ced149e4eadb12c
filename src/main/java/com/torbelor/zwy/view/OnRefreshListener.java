/*
 * Implemented by users of SingleLinePullToRefreshListView, which calls both methods.
 */
package com.torbelor.zwy.view;

/**
 * 下拉刷新列表的监听: 下拉松开时刷新, 滚动到底部时加载更多
 */
public interface OnRefreshListener {

    public void onRefresh();

    public void onLoadMore();
}
