/*
 * Pull-to-refresh callback that starts a new WordListRefreshTask on each refresh; the three null
 * arguments are never read by that task.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.view.ActionCallback;

class WordListRefreshListener implements ActionCallback {
    final WordManageListAC activity;

    WordListRefreshListener(WordManageListAC activity1) {
        activity = activity1;
    }

    @Override
    public void onRefresh() {
        (new WordListRefreshTask(this)).execute(new Void[] {
                null, null, null
        });
    }
}
