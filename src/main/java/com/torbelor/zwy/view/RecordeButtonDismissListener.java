/*
 * Dismiss listener that forwards every dismissal of the dialog it is registered on to
 * RecordeButton.onDialogDismissed.
 */
package com.torbelor.zwy.view;

import android.content.DialogInterface;

/**
 * 录音取消监听器
 * 
 */
class RecordeButtonDismissListener implements android.content.DialogInterface.OnDismissListener {

    final RecordeButton button;

    RecordeButtonDismissListener(RecordeButton button) {
        this.button = button;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        button.onDialogDismissed();
    }
}
