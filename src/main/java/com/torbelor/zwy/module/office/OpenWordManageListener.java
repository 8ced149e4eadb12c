/*
 * Starts WordManageListAC from WorkActivity's popup window and then dismisses the popup, so it is
 * no longer showing behind the new screen.
 */
package com.torbelor.zwy.module.office;

import android.content.Intent;
import android.view.View;

class OpenWordManageListener implements View.OnClickListener {
    final WorkActivity activity;
    OpenWordManageListener(WorkActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, WordManageListAC.class);
        activity.startActivity(intent);
        activity.popupWindow.dismiss();
    }
}
