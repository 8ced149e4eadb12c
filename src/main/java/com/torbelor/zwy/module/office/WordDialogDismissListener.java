/*
 * When the add-word dialog closes, copies its entered word into the activity's lastWord and calls
 * syncWord.
 */
package com.torbelor.zwy.module.office;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torbelor.zwy.view.AddWordDialog;

class WordDialogDismissListener implements DialogInterface.OnDismissListener {
    final WordManageListAC activity;
    private final AddWordDialog dialog;

    WordDialogDismissListener(WordManageListAC activity1, AddWordDialog dialog1) {
        activity = activity1;
        dialog = dialog1;
    }

    @Override
    public void onDismiss(DialogInterface dialog1) {
        // A null or empty word stops here, so nothing is stored and syncWord is not called.
        if (TextUtils.isEmpty(dialog.word))
            return;
        activity.lastWord = dialog.word;
        activity.syncWord();
    }
}
