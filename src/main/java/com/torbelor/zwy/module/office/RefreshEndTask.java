/*
 * Handles a pull-to-refresh on the finished-document list. It resets to page 1 and starts the
 * reload on the UI thread, waits about two seconds in the background, then redraws the list and
 * ends the refresh indicator.
 */
package com.torbelor.zwy.module.office;

import android.os.AsyncTask;

/**
 * 刷新异步任务。
 * 
 * 本任务为 android 自带的异步方案，后台执行过程中不需要阻塞界面。执行完成后会更新列表。
 * 
 */
class RefreshEndTask extends AsyncTask<Void, Void, Void> {

    final EndPullRefreshListener listener;

    RefreshEndTask(EndPullRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * 后台改变执行方法。
     */
    @Override
    protected void onPreExecute() {
        // The page is reset before loadData so the reload starts from page 1.
        listener.activity.pageIndex = 1;
        listener.activity.loadData();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // A fixed delay keeps the refresh indicator visible; it is not tied to when loadData
            // finishes.
            Thread.sleep(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 执行完成方法。
     */
    @Override
    protected void onPostExecute(Void result) {
        // Call onRefreshComplete when the list has been refreshed.
        listener.activity.listAdapter.notifyDataSetChanged();
        //注意必须调用这个方法
        listener.activity.listView.onRefreshComplete();
    }
}
