/*
 * Handles two broadcasts for the open conversation. The refresh action appends an incoming message
 * and updates the receiver fields, members bundle and title. Any other action carrying a
 * KEY_SEND_AGAIN id asks the activity to resend that message.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbelor.zwy.dialogue.model.SceneRecord;
import com.torbelor.zwy.utils.AppUtils;

class MessageRefreshReceiver extends BroadcastReceiver {
	final ConversationDetailActivity activity;

	MessageRefreshReceiver(ConversationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.torbelor.zwy.dialogue.msg.refresh".equals(intent.getAction())) {
			SceneRecord message = ((SceneRecord) intent
					.getSerializableExtra("msg"));
			if (message != null) {
				activity.messages.add(message); // 更新界面数据列表
				activity.messageAdapter.setMessages(activity.messages);
				activity.messageList.setSelection((activity.messages.size())); // 跳到索引列表尾部
				
				// The incoming record's fields carry receiver data: content becomes the
				// comma-separated names, and linkUrl, videoUrl and imageUrl fill the avatar,
				// msisdn and EC code fields. buildMembers turns them into the list for the members
				// screen.
				activity.receiverName = message.getContent();
				activity.receiverAvatar = message.getLinkUrl();
				activity.receiverMsisdn = message.getVideoUrl();
				activity.receiverEcCode = message.getImageUrl();
				activity.args.putSerializable("recivelist",activity.buildMembers());
				
				String title = "";
				// With more than two names the title shows the first two and the count, so "A,B,C"
				// gives "A、B等3人". Two names show the one that is not the local user. One name
				// leaves the title empty.
				String[] receivers = activity.receiverName.split(",");
				if (receivers.length > 2) {
					title += receivers[0] + "、";
					title += receivers[1] + "等" + receivers.length + "人";
				} else if (receivers.length == 2) {
					title = receivers[0].equals(activity.app.authInfo.getUserName()) ? receivers[1]
							: receivers[0];
				}
				AppUtils.setTitleText(activity, title);
			}
		} else {
			// -1 means no id was sent, so nothing is resent.
			int msgId = intent.getIntExtra("KEY_SEND_AGAIN", -1);
			if (msgId != -1) {
				activity.resendMessage(msgId);// 再次执行发送信息
			}
		}
	}
}
