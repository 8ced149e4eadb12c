/*
 * Opens the followed-documents list screen from WorkActivity's popup window, then dismisses the
 * popup once the screen has been started.
 */
package com.torbelor.zwy.module.office;

import android.content.Intent;
import android.view.View;

class OpenAttentionListListener implements View.OnClickListener {
    final WorkActivity activity;
    OpenAttentionListListener(WorkActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, WorkAttentionListActivity.class);
        activity.startActivity(intent);
        activity.popupWindow.dismiss();
    }
}
