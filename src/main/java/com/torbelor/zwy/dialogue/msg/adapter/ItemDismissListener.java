/*
 * Removes the long-pressed message when its list dialog closes with the first option selected.
 */
package com.torbelor.zwy.dialogue.msg.adapter;

import android.content.DialogInterface;

import com.torbelor.zwy.dialogue.model.SceneRecord;
import com.torbelor.zwy.view.OptionListDialog;

class ItemDismissListener implements DialogInterface.OnDismissListener
  {
    final MessageLongClickListener host;
    private final  OptionListDialog choice;
    private final  SceneRecord item;

    ItemDismissListener(MessageLongClickListener host,
                               OptionListDialog choice, SceneRecord item) {
      this.host = host;
      this.choice = choice;
      this.item = item;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
      // Only index 0 acts and any other index does nothing; the position is taken from the host at
      // dismiss time.
      switch (this.choice.selectedIndex) {
      case 0:
        host.removeMessage(this.item, host.position);
      }
    }
  }
