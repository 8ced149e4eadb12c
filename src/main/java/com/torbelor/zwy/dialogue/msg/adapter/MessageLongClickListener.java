/*
 * Handles a long click on a message row by offering copy, resend and delete actions that fit the
 * message's type and send state. onLongClick posts a ShowMenuRunnable to the adapter's handler,
 * and that runnable calls showOperationMenu. showOperationMenu opens an OptionListDialog whose
 * dismiss listener maps the chosen index back to copyMessage, sendAgain or removeMessage here. The
 * listener keeps the row's message and position from bind time.
 */
package com.torbelor.zwy.dialogue.msg.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;

import com.torbelor.zwy.dialogue.model.SceneRecord;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.view.OptionListDialog;

import java.util.ArrayList;
import java.util.List;

class MessageLongClickListener implements View.OnLongClickListener {

	SceneRecord message;

	AlertDialog menuDialog;

	int position;

	final ChatMessageAdapter adapter;

	public MessageLongClickListener(ChatMessageAdapter adapter,
			SceneRecord message, int position) {
		super();
		this.adapter = adapter;
		this.menuDialog = null;
		this.message = message;
		this.position = position;

	}

	/**
	 * Resending is handed off by broadcast: the row position travels as KEY_SEND_AGAIN to
	 * whichever receiver registered this action.
	 */
	void sendAgain(int position) {
		if (menuDialog != null) {
			menuDialog.dismiss();
			menuDialog = null;
		}
		Intent intent = new Intent("com.torbelor.zwy.dialogue.msg.ACTION_SEND_MSG_AGAIN");
		intent.putExtra("KEY_SEND_AGAIN", position);
		adapter.context.sendBroadcast(intent);
	}

	void showOperationMenu(final SceneRecord message) {
		// With no status, or status 1 (still sending), no menu opens.
		if (message.getDuration() == null
				|| message.getDuration().intValue() == 1) {
			return;
		}

		if (message.getSceneName().equals("0")) {// 文本
			// A text message with status 2 gets copy, resend and delete; status 0 gets copy and
			// delete; any other status opens nothing. The item order must match the index switch
			// in the matching dismiss listener.
			if (message.getDuration().intValue() == 2) {
				List<String> items = new ArrayList<String>();
				items.add("复制");
				items.add("重发");
				items.add("删除");

				final OptionListDialog dialog = new OptionListDialog(
						adapter.context, "请选择操作", items);
				dialog.show();
				dialog.setOnDismissListener(new ThreeItemMenuDismissListener(
						this, dialog, message));
			} else if (message.getDuration() == 0) {
				List<String> items = new ArrayList<String>();
				items.add("复制");
				items.add("删除");

				final OptionListDialog dialog = new OptionListDialog(
						adapter.context, "请选择操作", items);
				dialog.show();
				dialog.setOnDismissListener(new TwoItemMenuDismissListener(
						this, dialog, message));
			}

		} else {// 语音
			// Voice messages offer resend and delete at status 2, and delete only otherwise.
			if (message.getDuration() == 2) {
				List<String> items = new ArrayList<String>();
				items.add("重发");
				items.add("删除");
				final OptionListDialog dialog = new OptionListDialog(
						adapter.context, "请选择操作", items);
				dialog.show();
				dialog.setOnDismissListener(new ChoiceDismissListener(this,
						dialog, message));
			} else {
				List<String> items = new ArrayList<String>();

				items.add("删除");

				final OptionListDialog dialog = new OptionListDialog(
						adapter.context, "请选择操作", items);
				dialog.show();
				dialog.setOnDismissListener(new ItemDismissListener(this,
						dialog, message));
			}
		}
	}

	/**
	 * Finds the first item whose message time equals this one and removes it from messageItems. It
	 * also removes the caller's list entry at position, passes the time as a string to
	 * markConversationRead, and refreshes the list. When no time matches, nothing changes.
	 */
	final void removeMessage(SceneRecord message, int position) {
		if (menuDialog != null) {
			menuDialog.dismiss();
			menuDialog = null;
		}
		for (int i = 0, size = this.adapter.messageItems.size(); i < size; i++) {
			if (((DialogueItemHolder) this.adapter.messageItems.get(i))
					.getItem().getTime().equals(message.getTime())) {
				this.adapter.messageItems
						.remove((DialogueItemHolder) (this.adapter.messageItems
								.get(i)));
				adapter.sourceMessages.remove(position);
				adapter.memberDao.markConversationRead(message.getTime() + "");
				this.adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	final void copyMessage(SceneRecord message) {
		if (menuDialog != null) {
			menuDialog.dismiss();
			menuDialog = null;
		}

		// Uses the android.text clipboard API, whose setText puts the message's answer on the
		// clipboard.
		ClipboardManager cm = (ClipboardManager) adapter.context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(message.getAnswer());
		ToastUtils.showToast(adapter.context, "已复制到剪贴板");
	}

	@Override
	public boolean onLongClick(View v) {

		// The menu is shown later, on the handler's thread, instead of inside the touch callback;
		// returning false leaves the long click unconsumed.
		adapter.handler.post(new ShowMenuRunnable(this));

		return false;
	}

}
