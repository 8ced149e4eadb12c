/*
 * Resends the message at a list position, off the UI thread. A text message (scene name "0") is
 * posted as XML with the session id. The parsed response sets its duration to 2 when there is no
 * result or code 2, and to 0 for code 0. The server insert time replaces its timestamp, the stored
 * row is updated, and what 3 redraws the list. Other kinds go back through
 * UploadUtils.uploadRecord with the same position.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.torbelor.zwy.dialogue.model.SceneRecord;
import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.module.database.ChatDao;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.UploadUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class ResendMessageTask implements java.lang.Runnable {
	final ConversationDetailActivity activity;
	private final int position;

	ResendMessageTask(ConversationDetailActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		SceneRecord message = (SceneRecord) activity.messages.get(this.position);
		// The original time is kept because the timestamp may be replaced below, and both are
		// handed to updateMessageStatus.
		Long sentTime = message.getTime();
		// 文本信息
		if (message.getSceneName().equals("0")) {
			String xml = XmlWrapper.sendChatDataXml(message);
			try {
				String result = HttpClientHelper.postXml(
						activity.context, xml, activity.app.sessionId);
				RespInfo xmlParserresault = RespInfoXmlParser
						.getRespInfoXmlParser().parse(
								StringUtils.toInputStream(result));
				if (result == null || xmlParserresault.getRespCode() == 2) {
					((SceneRecord) activity.messages.get(this.position)).setDuration(2);
				} else {
					// Response codes other than 0 and 2 leave the duration as it was.
					if (xmlParserresault.getRespCode() == 0) {
						((SceneRecord) activity.messages.get(this.position))
								.setDuration(0);
					}
				}
				if (!TextUtils.isEmpty(xmlParserresault.getInsertTime())) {
					// The literal "null" is treated as absent; any other non-numeric text makes
					// Long.valueOf throw, which skips the status update and the redraw.
					if (!xmlParserresault.getInsertTime().equals("null")) {
						message.setTime(Long.valueOf(xmlParserresault
								.getInsertTime()));
					}
				}
				ChatDao.getInstance().updateMessageStatus(message, sentTime, activity.app.databaseHelper.db);
				MessageUtils.sendMessage(activity.handler,
						3, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {// 还有其他消息
			UploadUtils.uploadRecord((Activity) activity.context,
					message.getExtra(), activity.handler, message,
					this.position);
		}
	}
}
