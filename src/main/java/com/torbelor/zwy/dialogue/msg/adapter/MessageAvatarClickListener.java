/*
 * Opens the contact details screen for a message's sender when its avatar is tapped. The sender is
 * looked up by sceneDesc and sceneCode. A member found with both a mobile and a name is passed on,
 * with the message's icon URL set as its avatar; any other lookup result shows a toast.
 */
package com.torbelor.zwy.dialogue.msg.adapter;

import android.content.Intent;
import android.view.View;

import com.torbelor.zwy.dialogue.contacts.activity.ContactsDetailActivity;
import com.torbelor.zwy.dialogue.model.SceneRecord;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;

class MessageAvatarClickListener implements View.OnClickListener {

	private final SceneRecord message;

	private final ChatMessageAdapter adapter;

	MessageAvatarClickListener(ChatMessageAdapter adapter, SceneRecord message) {
		super();
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View arg0) {

		// Without both lookup keys the tap does nothing, not even a toast.
		if (!StringUtils.isEmpty(message.getSceneDesc())
				&& !StringUtils.isEmpty(message.getSceneCode())) {

			AppDatabase database = new AppDatabase(adapter.context);
			ZwyMember member = database.findMember(message.getSceneDesc(),
					message.getSceneCode());
			if (member != null && !StringUtils.isEmpty(member.getMemberMobile())
					&& !StringUtils.isEmpty(member.getMemberName())) {
				// The detail screen gets the avatar this message carried, replacing whatever
				// avatar the stored member had.
				member.setAvatar(message.getIconUrl());
				Intent intent = new Intent(adapter.context,
						ContactsDetailActivity.class);
				intent.putExtra("from", 0);
				intent.putExtra("contacts", member);
				adapter.context.startActivity(intent);
			} else {
				ToastUtils.showToast(adapter.context, "没有该联系人的信息");
			}
		}

		return;
	}

}
