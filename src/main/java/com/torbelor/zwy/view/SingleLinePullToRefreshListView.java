/*
 * Reuses MyListView's pull handling but sends refreshes to an OnRefreshListener kept in its own
 * field, and adds load-more: when scrolling stops with the last row visible and no refresh
 * running, onLoadMore is called.
 */
package com.torbelor.zwy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * 单行头部的下拉刷新ListView: 头部只显示提示, 不显示更新时间; 不在刷新时, 滚动停在最后一行时加载更多
 */
public class SingleLinePullToRefreshListView extends MyListView {

    private OnRefreshListener refreshListener;

    public SingleLinePullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lastUpdatedTextView.setVisibility(View.GONE);
    }

    /**
     * 设置下拉刷新和加载更多的监听
     * 
     * @param refreshListener
     */
    public void setonRefreshListener(OnRefreshListener refreshListener) {
        // This overload takes a different listener type and leaves the parent's listener unset,
        // which is why onRefresh is overridden below.
        this.refreshListener = refreshListener;
        isRefreshable = true;
    }

    @Override
    protected void onRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // getCount includes the header row, so with 20 items the last position is 20 and
        // onLoadMore fires when row 20 is visible.
        if (scrollState == SCROLL_STATE_IDLE && refreshListener != null && state != REFRESHING
            && view.getLastVisiblePosition() == view.getCount() - 1) {
            refreshListener.onLoadMore();
        }
    }
}
