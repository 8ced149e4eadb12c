/*
 * Sends a new text message as XML on a background thread. It saves the record, then sets its
 * duration from the response: 2 when there is no result or code 2, 0 for code 0. It stores the
 * message, copies the duration onto the list entry at activity.sendingIndex, and posts what 3. On
 * any exception the message is still saved with duration 2 and the current time in seconds, and
 * the list is redrawn.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.text.TextUtils;

import com.torbelor.zwy.dialogue.model.SceneRecord;
import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class SendMessageTask implements java.lang.Runnable {
	final ConversationDetailActivity activity;
	private final SceneRecord message;

	SendMessageTask(ConversationDetailActivity activity, SceneRecord message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		// 设置信息
		String xml = XmlWrapper.sendChatDataXml(message);
		try {
			String result = HttpClientHelper.postXml(activity, xml,
					activity.app.sessionId);
			RespInfo xmlParserresault = RespInfoXmlParser
					.getRespInfoXmlParser().parse(
							StringUtils.toInputStream(result));
			// Setting result to "2" only makes it non-null, so the check below decides by the
			// parsed response code alone.
			if (message.getDuration().intValue() == 2) {
				result = "2";// 确保发送的内容为2
			}
			// saveRecord runs before the outcome is known; sortOrder carries the conversation id.
			activity.saveRecord(message);// 保存会话记录
			message.setSortOrder(activity.conversationId);
			
			if (result == null || xmlParserresault.getRespCode() == 2) {
				message.setDuration(2);
			}else {
				if (xmlParserresault.getRespCode() == 0) {
					message.setDuration(0);
				}
			}
			
			if (!TextUtils.isEmpty(xmlParserresault.getInsertTime())) {
				if (!xmlParserresault.getInsertTime().equals("null")) {
					message.setTime(Long.valueOf(xmlParserresault
							.getInsertTime()));
				}
			}
			// sendingIndex must still point at this message's list entry when the task ends, or
			// another row receives this status.
			activity.app.databaseHelper.saveDialogueMessage(message);
			((SceneRecord) activity.messages.get(activity.sendingIndex)).setDuration(
					message.getDuration());
			MessageUtils.sendMessage(activity.handler,
					3, null);
		} catch (Exception e) {
			e.printStackTrace();
			activity.saveRecord(message);
			message.setDuration(2);
			message.setSortOrder(activity.conversationId);
			// Milliseconds are divided down to seconds: 12345678 ms becomes 12345.
			message.setTime(Long
					.valueOf(System.currentTimeMillis() / 1000));
			activity.app.databaseHelper.saveDialogueMessage(message);
			((SceneRecord) activity.messages.get(activity.sendingIndex)).setDuration(
					message.getDuration());
			MessageUtils.sendMessage(activity.handler,
					3, null);
		}
	}
}
