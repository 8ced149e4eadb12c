/*
 * Handles pull-to-refresh on the interrogate list by starting a new RefreshTask, built with this
 * listener, on every refresh callback.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.view.ActionCallback;

class InterrogateRefreshListener implements ActionCallback {
    final WorkInterrogateActivity interrogateActivity;

    InterrogateRefreshListener(WorkInterrogateActivity theActivity) {
        this.interrogateActivity = theActivity;
    }

    @Override
    public void onRefresh() {
        new RefreshTask(InterrogateRefreshListener.this).execute(null, null, null);
    }
}
