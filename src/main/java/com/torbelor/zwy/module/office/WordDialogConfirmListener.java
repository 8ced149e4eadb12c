/*
 * Closes the shared confirmation dialog, then asks the activity to remove the word at the index
 * fixed when this listener was made.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

class WordDialogConfirmListener implements View.OnClickListener {
    final WordManageListAC activity;
    private final int index;

    WordDialogConfirmListener(WordManageListAC activity1, int index1) {
        activity = activity1;
        index = index1;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        activity.removeWord(index);
    }
}
