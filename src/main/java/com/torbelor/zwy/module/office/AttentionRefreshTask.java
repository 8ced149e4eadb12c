/*
 * Drives pull-to-refresh. It resets to page 1 and starts a load on the UI thread, waits two
 * seconds in the background, then redraws the adapter and ends the refresh.
 */
package com.torbelor.zwy.module.office;

import android.os.AsyncTask;

class AttentionRefreshTask extends AsyncTask<Void, Void, Void> {
    final AttentionRefreshListener owner;

    AttentionRefreshTask(AttentionRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        owner.listActivity.page = 1;        //默认为第一页
        owner.listActivity.loadData();  //加载数据
    }

    protected Void doInBackground(Void... params) {
        try {
            Thread.sleep(2000);                  //休眠2秒
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        owner.listActivity.adapter.notifyDataSetChanged(); //更新页面
        // The refreshing state ends after the fixed delay, not when the load itself finishes.
        owner.listActivity.attentionListView.onRefreshComplete();
    }
}
