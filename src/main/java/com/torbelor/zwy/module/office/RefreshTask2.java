/*
 * Drives one pull-to-refresh cycle for WorkTransactionActivity. onPreExecute, on the UI thread,
 * resets to page 1 and starts loadData. The background step then only sleeps 2000 ms. Afterwards
 * the adapter is notified and the list's refresh indicator is ended. Parameters passed to execute
 * are ignored.
 */
package com.torbelor.zwy.module.office;

import android.os.AsyncTask;

class RefreshTask2 extends AsyncTask<Void, Void, Void> {

    final RefreshListener owner;

    RefreshTask2(RefreshListener refreshListener) {
        owner = refreshListener;

    }

    @Override
    protected void onPreExecute() {
        owner.activity.pageIndex = 1;
        owner.activity.loadData();
    }

    protected Void loadInBackground(Void... params) {
        try {
            // The fixed delay keeps the refresh indicator up while loadData's own work runs
            // elsewhere; this task does no loading itself.
            Thread.sleep(2000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... aVoid) {
        return loadInBackground(aVoid);
    }

    protected void onLoadFinished(Void aVoid) {
        owner.activity.listAdapter.notifyDataSetChanged();
        owner.activity.listView.onRefreshComplete();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onLoadFinished(aVoid);
    }
}
