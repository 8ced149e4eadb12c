/*
 * Reloads page one for a pull refresh and ends the pull state after a fixed two-second wait.
 */
package com.torbelor.zwy.module.mailbox;

import android.os.AsyncTask;

class RefreshTask2 extends AsyncTask<Void, Void, Void> {
    final PullRefreshListener listener;

    RefreshTask2(PullRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // 加载第一页
        listener.activity.pageIndex = 1;
        // The two-second wait is not tied to fetchPage, so onRefreshComplete runs on the timer
        // alone.
        listener.activity.fetchPage();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // 强制休眠2秒
            Thread.sleep(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // 完毕
        listener.activity.adapter.notifyDataSetChanged();
        listener.activity.listView.onRefreshComplete();
    }
}
