/*
 * Writes the repeat option picked in an option dialog back to the edit screen when the dialog
 * closes.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.DialogInterface;

import com.torbelor.zwy.view.OptionListDialog;

class RepeatDismissListener implements DialogInterface.OnDismissListener {
    private final OptionListDialog dialog;
    final ScheduleEditClickHandler outer;

    RepeatDismissListener(ScheduleEditClickHandler outer, OptionListDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int selectedRepeatMode = this.dialog.selectedIndex;
        if (selectedRepeatMode != -1) {
            outer.activity.repeatText.setText((String) outer.activity.repeatOptions.get(selectedRepeatMode));
            // The mode is stored one-based, so index 0 becomes "1" and index 2 becomes "3". The
            // increment comes after the label lookup above, which needs the zero-based index.
            outer.activity.repeatMode = ++selectedRepeatMode + "";
        }
    }
}
