/*
 * Restarts the list at page 1 and calls loadData on the UI thread, sleeps two seconds on a
 * background thread, then refreshes the adapter and ends the pull-to-refresh state.
 */
package com.torbelor.zwy.module.office;

import android.os.AsyncTask;

class WordListRefreshTask extends AsyncTask<Void, Void, Void> {
    final WordListRefreshListener listener;

    WordListRefreshTask(WordListRefreshListener listener1) {
        listener = listener1;
    }

    @Override
    protected void onPreExecute() {
        listener.activity.page = 1;
        listener.activity.loadData();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // The pause is fixed and does not wait for loadData; onPostExecute still runs if the
            // sleep is interrupted.
            Thread.sleep(2000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.activity.adapter.notifyDataSetChanged();
        listener.activity.wordListView.onRefreshComplete();
    }
}
