/*
 * Closes the activity's shared confirmation dialog and leaves the word list untouched.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

class WordDialogCancelListener implements View.OnClickListener {
    final WordManageListAC activity;

    WordDialogCancelListener(WordManageListAC activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
