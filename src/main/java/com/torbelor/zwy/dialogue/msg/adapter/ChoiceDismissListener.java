/*
 * Acts on the option picked in a list dialog once it closes: index 0 sends the message again and
 * index 1 removes it.
 */
package com.torbelor.zwy.dialogue.msg.adapter;

import android.content.DialogInterface;

import com.torbelor.zwy.dialogue.model.SceneRecord;
import com.torbelor.zwy.view.OptionListDialog;

class ChoiceDismissListener implements DialogInterface.OnDismissListener {
    final MessageLongClickListener host;
    private final OptionListDialog choice;
    private final SceneRecord item;

    ChoiceDismissListener(MessageLongClickListener host,
                          OptionListDialog choice, SceneRecord item) {
        this.host = host;
        this.choice = choice;
        this.item = item;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any other index does nothing, and the position is read from the host when the dialog
        // closes.
        switch (choice.selectedIndex) {
            case 0:
                host.sendAgain(host.position);
                break;
            case 1:
                host.removeMessage(item, host.position);
                break;
        }
    }
}
