/*
 * Logs the user out when a dialog is dismissed. It clears the stored login info, saves a null
 * ec-info array through the database helper, and then starts IndexActivity, reaching the activity
 * through the wrapped MainActivityHandler's activity field.
 */
package com.torbelor.zwy.module.mian;

import android.content.DialogInterface;
import android.content.Intent;

import com.torbelor.zwy.entity.EcInfo;
import com.torbelor.zwy.module.login.IndexActivity;
import com.torbelor.zwy.utils.LoginPrefs;

class LogoutOnDismissListener implements DialogInterface.OnDismissListener {
	final MainActivityHandler activity;

	LogoutOnDismissListener(MainActivityHandler activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		new LoginPrefs(activity.activity).clearLoginInfo();
		activity.activity.app.databaseHelper.savePersonalEcInfos((EcInfo[]) null);
		activity.activity.startActivity(new Intent(activity.activity, IndexActivity.class));
	}
}
