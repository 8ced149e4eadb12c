/*
 * Reloads page 1 for pull-to-refresh. onPreExecute resets pageIndex and calls loadNotices on the
 * main thread, the background step waits two seconds, and onPostExecute redraws the adapter and
 * tells the list the refresh is done.
 */
package com.torbelor.zwy.module.notice;

import android.os.AsyncTask;

class RefreshTask extends AsyncTask {

    RefreshTask(RefreshListener refreshListener) {
        listener = refreshListener;
    }

    @Override
    protected void onPreExecute() {
        listener.activity.pageIndex = 1;
        listener.activity.loadNotices();
    }

    protected Void refreshInBackground(Void... params) {
        try {
            // The fixed wait is not linked to the network load, which may finish before or after
            // it.
            Thread.sleep(2000L);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    protected void onRefreshFinished(Void result) {
        listener.activity.adapter.notifyDataSetChanged();
        listener.activity.listView.onRefreshComplete();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The untyped AsyncTask methods forward to the typed ones; the array cast holds because
        // RefreshListener passes a Void array.
        return refreshInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onRefreshFinished((Void) obj);
    }

    final RefreshListener listener;
}
