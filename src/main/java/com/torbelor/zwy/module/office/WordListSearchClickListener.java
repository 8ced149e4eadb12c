/*
 * Opens the activity's add-word dialog when the attached view is clicked.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

class WordListSearchClickListener implements View.OnClickListener {
    final WordManageListAC activity;

    WordListSearchClickListener(WordManageListAC activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.showAddDialog();
    }
}
