/*
 * Switches the session to another company account. It rebuilds the in-memory auth info for that
 * company, saves it with the phone and session as the personal info, and posts 2 to the activity's
 * handler, which restarts the screens. Finally it points downloads at a folder for that company.
 */
package com.torbelor.zwy.menu.more;

import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.AuthInfo;
import com.torbelor.zwy.entity.PersonalInfo;

class SwitchAccountTask implements Runnable {
	final CountManageActivity activity;
	private final String ecCode;
	private final String ecName;
	private final String ecSystem;
	private final String province;

	SwitchAccountTask(CountManageActivity activity, String ecCode,
                      String ecName, String ecSystem, String province) {
		this.activity = activity;
		this.ecCode = ecCode;
		this.ecName = ecName;
		this.ecSystem = ecSystem;
		this.province = province;
	}

	@Override
	public void run() {
		// pageIndex is reset on the app object held before it is fetched again from
		// getApplication(), which is the reference used for the remaining steps.
		activity.app.pageIndex = 1;
		activity.app = (GlobalApp) activity.getApplication();
		activity.app.userId = ecCode;
		// The display name is looked up under the key "member_" plus the company code. For
		// example, code "A1" reads "member_A1" for the current phone.
		String username = activity.app.databaseHelper.queryValueByKeys(
				"member_" + ecCode, ecCode, activity.app.userPhone);
		AuthInfo info2 = activity.app.authInfo;
		// A new AuthInfo is built from the current one, so app.authInfo must not be null. Only the
		// company name, user name, ecsystem and province change; the key, member id, avatar and
		// duty name carry over.
		AuthInfo info = new AuthInfo();
		info.setEcName(ecName);
		info.setCorptype(info2.getCorptype());
		info.setEcSignName(info2.getEcSignName());
		info.setErrormsg(info2.getErrormsg());
		info.setRespCode(info2.getRespCode());
		info.setResultcode(info2.getResultcode());
		info.setSecuritykey(info2.getSecuritykey());
		info.setUserName(username);

		info.setMemberid(info2.getMemberid());
		info.setAvatar(info2.getAvatar());
		info.setDutyname(info2.getDutyname());

		info.setEcsystem(ecSystem);
		info.setProvince(province);
		activity.app.authInfo = info;
		PersonalInfo personalInfo = new PersonalInfo();
		personalInfo.setEccode(activity.app.userId);
		personalInfo.setPhone(activity.app.userPhone);
		personalInfo.setSessionId(activity.app.sessionId);
		personalInfo.setInfo(info);
		activity.app.databaseHelper.savePersonalInfo(personalInfo);
		// Message 2 is sent before the download folder changes, so the two steps can interleave
		// with the handler's restart of the screens.
		activity.handler.sendEmptyMessage(2);
		// The folder is the app's SD card directory plus the company code and a slash, such as
		// "A1/".
		activity.app.downloadManager.setDownloadDir(activity
				.getSdCardAppDir() + ecCode + "/");
	}
}
