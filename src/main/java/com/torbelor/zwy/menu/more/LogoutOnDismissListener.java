/*
 * Acts when the logout confirmation dialog closes. On the confirming result it wipes the stored
 * login state, ends every open screen and background service, and opens IndexActivity.
 */
package com.torbelor.zwy.menu.more;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.EcInfo;
import com.torbelor.zwy.module.login.IndexActivity;
import com.torbelor.zwy.module.zwy_address_book.monitor.ConnectBroadCastReceiver;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.LoginPrefs;
import com.torbelor.zwy.view.NiceDialog;

import java.util.Iterator;

class LogoutOnDismissListener implements DialogInterface.OnDismissListener {
	final CountManageActivity activity;
	private final NiceDialog dialog;

	LogoutOnDismissListener(CountManageActivity activity, NiceDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Only result 1 does anything; any other dismissal leaves the session as it is.
		switch (this.dialog.result) {
		case 1:
			new LoginPrefs(activity).clearLoginInfo();
			EcInfo[] ecInfos = null;
			// A null array is saved, clearing the company list kept in the local database.
			activity.app.databaseHelper.savePersonalEcInfos(ecInfos);
			// The loop finishes every tracked activity, including this one, before the next screen
			// is started.
			Iterator<Activity> it = GlobalApp.activities.iterator();
			while (it.hasNext()) {
				Activity act = it.next();
				act.finish();
			}
			ConnectBroadCastReceiver.stopServices(activity);
			// Clearing the in-memory token as well as the stored prefs means later requests in
			// this process cannot reuse the old session.
			AppConfig.loginToken = null;
			activity.startActivity(new Intent(activity,
					IndexActivity.class));
			break;
		}
	}
}
