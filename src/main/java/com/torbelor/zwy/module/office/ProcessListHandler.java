/*
 * Shows or hides WorkProcessListActivity's loading layout. Code 0 sets it to View.GONE (8) and
 * code 1 to View.VISIBLE (0); other codes are ignored.
 */
package com.torbelor.zwy.module.office;

import android.os.Handler;
import android.os.Message;

class ProcessListHandler extends Handler {
    final WorkProcessListActivity activity;

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.loadingLayout.setVisibility(8);
                break;
            case 1:
                activity.loadingLayout.setVisibility(0);
                break;
        }
    }

    ProcessListHandler(WorkProcessListActivity workprocesslistactivity) {
        activity = workprocesslistactivity;
    }
}
