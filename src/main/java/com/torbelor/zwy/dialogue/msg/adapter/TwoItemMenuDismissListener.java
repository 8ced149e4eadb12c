/*
 * Acts on the choice from the two-item text menu shown at status 0 when the dialog closes. Index 0
 * copies and index 1 deletes, matching the item order in showOperationMenu.
 */
package com.torbelor.zwy.dialogue.msg.adapter;

import android.content.DialogInterface;

import com.torbelor.zwy.dialogue.model.SceneRecord;
import com.torbelor.zwy.view.OptionListDialog;

class TwoItemMenuDismissListener implements DialogInterface.OnDismissListener {

	private final OptionListDialog dialog;
	private final SceneRecord message;

	final MessageLongClickListener listener;

	TwoItemMenuDismissListener(MessageLongClickListener listener, OptionListDialog dialog, SceneRecord message) {
		super();
		this.listener = listener;
		this.dialog = dialog;
		this.message = message;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {

		// Any other index falls through and does nothing.
		switch (dialog.selectedIndex) {
		case 0:
			listener.copyMessage(message);
			break;
		case 1:
			listener.removeMessage(message, listener.position);
			break;
		}
	}
}
