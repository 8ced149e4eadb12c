/*
 * When the option dialog is dismissed with the first option selected, deletes the session whose id
 * the activity stored in pendingId and reloads the conversation list.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.content.DialogInterface;

import com.torbelor.zwy.view.OptionListDialog;

class ConversationDeleteDismissListener implements DialogInterface.OnDismissListener {

	final RecentlyMessageItemLongClickListener parent;
	private final OptionListDialog dialog;

	ConversationDeleteDismissListener(RecentlyMessageItemLongClickListener parent, OptionListDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Only index 0 acts; any other selectedIndex leaves the data unchanged.
		switch (this.dialog.selectedIndex) {
		case 0:
			parent.activity.app.databaseHelper.deleteSessionById(parent.activity.pendingId);
			parent.activity.loadConversations();
			break;
		}
	}
}
