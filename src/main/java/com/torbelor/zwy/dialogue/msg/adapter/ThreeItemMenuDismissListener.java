/*
 * Acts on the choice from the three-item text menu when the dialog closes. Index 0 copies, 1
 * resends and 2 deletes, in the order showOperationMenu adds the items.
 */
package com.torbelor.zwy.dialogue.msg.adapter;

import android.content.DialogInterface;

import com.torbelor.zwy.dialogue.model.SceneRecord;
import com.torbelor.zwy.view.OptionListDialog;

class ThreeItemMenuDismissListener implements DialogInterface.OnDismissListener {

	private final OptionListDialog dialog;

	private final SceneRecord message;

	final MessageLongClickListener listener;

	ThreeItemMenuDismissListener(MessageLongClickListener listener,
			OptionListDialog dialog, SceneRecord message) {
		super();
		this.listener = listener;
		this.dialog = dialog;
		this.message = message;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {

		// Any other index falls through the switch and does nothing.
		switch (dialog.selectedIndex) {
		case 0:
			listener.copyMessage(message);
			break;
		case 1:
			listener.sendAgain(listener.position);
			break;
		case 2:
			listener.removeMessage(message, listener.position);
			break;
		}
	}
}
