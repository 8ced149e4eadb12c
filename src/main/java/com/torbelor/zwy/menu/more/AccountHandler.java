/*
 * Reacts on the UI thread to numbered messages for CountManageActivity. Codes -1 and 0 rebuild the
 * company list from the activity's ecInfos, and code 1 shows a progress dialog. Code 2 is the
 * message SwitchAccountTask posts after it saves the new account; it restarts the app's screens on
 * MainTabActivity.
 */
package com.torbelor.zwy.menu.more;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.login.EcListAdapter;
import com.torbelor.zwy.module.mian.MainTabActivity;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.Iterator;

class AccountHandler extends Handler {
	final CountManageActivity activity;

	AccountHandler(CountManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// A server error shows its toast, then runs the same list rebuild as code 0 with the data
		// the activity already holds.
		case -1:
			ProgressDialogHelper.getInstance().dismissDialog();
			ToastUtils.showToast(activity, activity
					.getString(R.string.server_error));
			// falls through to refresh the list
		case 0:
			ProgressDialogHelper.getInstance().dismissDialog();
			// When ecInfos is null, the list view keeps whatever adapter it had.
			if (activity.ecInfos != null) {
				activity.ecListAdapter = new EcListAdapter(activity,
						activity.ecInfos, Color.BLACK);
				// Marks the row whose code equals the current userId, so after a switch the newly
				// chosen company shows as selected.
				activity.ecListAdapter.setSelectedCode(activity.app.userId);
				activity.listView.setAdapter(activity.ecListAdapter);
			} 
			break;
		case 1:
			ProgressDialogHelper.getInstance().showProgressDialog(
					activity,
					activity.getString(R.string.login_auto_checkecing),
					false);
			break;
		case 2:
			ToastUtils.showToast(activity,activity
					.getString(R.string.change_ec_success));
			// Finishes every activity tracked in GlobalApp.activities before MainTabActivity
			// starts, so the back stack holds no screen built for the old account.
			Iterator<Activity> it = GlobalApp.activities.iterator();
			while (it.hasNext()) {
				Activity act = it.next();
				act.finish();
			}
			activity.startActivity(new Intent(activity,
					MainTabActivity.class));
			activity.finish();
			activity.overridePendingTransition(R.anim.left_in,
					R.anim.right_out);
			break;
		}
	}
}
