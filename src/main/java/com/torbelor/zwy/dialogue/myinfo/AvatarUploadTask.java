/*
 * Sends the new avatar path to the server as XML. Only a response of exactly "0" triggers message
 * 1 to the activity and a save of the path in personal info, the database and authInfo. Success
 * also broadcasts a contacts refresh.
 */
package com.torbelor.zwy.dialogue.myinfo;

import android.content.Intent;

import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class AvatarUploadTask implements Runnable {

	final MyInfoHandler handler;
	private final String avatarPath;

	AvatarUploadTask(MyInfoHandler handler, String avatarPath) {
		this.handler = handler;
		this.avatarPath = avatarPath;
	}

	public void run() {
		try {
			String res = HttpClientHelper.postXml(handler.activity, XmlWrapper.updateAvatarPath(handler.activity.app.userPhone, handler.activity.app.userId, handler.activity.personalInfo.getInfo().getMemberid(), avatarPath), handler.activity.app.sessionId);
			if ("0".equals(res)) {
				// The success message is posted before the local updates, so the toast can appear
				// even if a later step throws.
				handler.activity.handler.sendEmptyMessage(1);
				handler.activity.personalInfo.getInfo().setAvatar(avatarPath);
				handler.activity.app.databaseHelper.savePersonalInfo(handler.activity.personalInfo);
				handler.activity.app.databaseHelper.updateMemberAvatar(avatarPath, handler.activity.personalInfo.getPhone(), handler.activity.personalInfo.getEccode());
				// authInfo may be null, so it is updated only when present.
				if (handler.activity.app.authInfo != null) {
					handler.activity.app.authInfo.setAvatar(avatarPath);
				}
				handler.activity.sendBroadcast(new Intent("com.torbelor.zwy.dialogue.contacts.refresh"));
			}
		} catch (Exception e) {
			// Any exception, from the request or the local saves, is only printed and the user
			// sees nothing.
			e.printStackTrace();
		}
	}

}
