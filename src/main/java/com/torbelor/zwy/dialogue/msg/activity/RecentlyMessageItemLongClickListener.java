/*
 * Long-pressing a conversation records its id in the activity's pendingId and shows a one-option
 * dialog offering to delete the chat. ConversationDeleteDismissListener then performs the deletion
 * when the dialog closes.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.view.OptionListDialog;

import java.util.ArrayList;
import java.util.List;

class RecentlyMessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final RecentlyMessageActivity activity;

	RecentlyMessageItemLongClickListener(RecentlyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// pendingId is set before the dialog opens because the dismiss listener reads it later,
		// not the position.
		activity.pendingId = activity.conversations.get(position).getId();
		List<String> options = new ArrayList<String>();
		options.add("删除该聊天");
		OptionListDialog dialog = new OptionListDialog(activity, "请选择操作", options);
		dialog.show();
		dialog.setOnDismissListener(new ConversationDeleteDismissListener(this, dialog));
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

}
