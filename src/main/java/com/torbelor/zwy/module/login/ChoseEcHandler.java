/*
 * Runs the EC-choosing screen's UI on the main thread by reacting to message codes posted from
 * elsewhere. It shows or dismisses a progress dialog, shows error toasts, fills the EC list when
 * results arrive, and on what 5 saves the login, copies the chosen EC into the app and database,
 * then leaves the screen. It reads and writes ChoseEcActivity fields directly, so ecInfos must be
 * filled before what 2 with arg1 1, or what 5, arrives.
 */
package com.torbelor.zwy.module.login;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.LoginPrefs;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

@SuppressLint("HandlerLeak")
class ChoseEcHandler extends Handler
{
	final ChoseEcActivity activity;

	ChoseEcHandler(ChoseEcActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case -1:
			ProgressDialogHelper.getInstance().dismissDialog();
			ToastUtils.showToast(this.activity, this.activity.getString(R.string.cant_read_sim_info));
			break;
		case 0:
			ProgressDialogHelper.getInstance().dismissDialog();
			ToastUtils.showToast(this.activity,this.activity.getString(R.string.get_unit_name_error));
			break;
		case 1:
			String message = null;
			// arg1 picks the progress text: 0 for fetching ECs and 1 for checking them; any other
			// value leaves message null.
			switch (msg.arg1)
			{
			case 0:
				message = this.activity.getString(R.string.login_auto_getecing);
				break;
			case 1:
				message = this.activity.getString(R.string.login_auto_checkecing);
			}
			ProgressDialogHelper.getInstance().showProgressDialog(this.activity, message, this.activity.getResources().getBoolean(R.bool.alertdialog_cancelable_true));

			break;
		case 2:
			ProgressDialogHelper.getInstance().dismissDialog();
			switch (msg.arg1)
			{
			case 1:
				// Nothing is shown when no EC came back or the first one has no name, and the user
				// stays on the screen with the dialog gone.
				if ((this.activity.ecInfos == null) || (this.activity.ecInfos.length == 0) || (this.activity.ecInfos[0].getEcname() == null))
				{
					break;
				}
				// A single EC whose name is neither null nor the literal string "null" is picked
				// automatically and saved at index 0. A single EC named "null" does nothing, and
				// two or more fill the list with ecCode preselected.
				if ((this.activity.ecInfos.length == 1) && (this.activity.ecInfos[0].getEcname() != null) && (!this.activity.ecInfos[0].getEcname().equals("null")))
				{
					this.activity.app.userId = this.activity.ecInfos[0].getEccode();
					this.activity.saveEcInfo(this.activity.ecInfos[0].getEccode(), 0);
				}
				else if (this.activity.ecInfos.length > 1)
				{
					this.activity.ecAdapter = new EcListAdapter(this.activity, this.activity.ecInfos, -16777216);
					this.activity.ecAdapter.setSelectedCode(this.activity.ecCode);
					this.activity.ecListView.setAdapter(this.activity.ecAdapter);
					this.activity.ecListView.setOnItemClickListener(new EcItemClickListener2(this));
				}
				break;
			case 2:
				ToastUtils.showToast(this.activity, CrashHandler.getErrorMessage(this.activity, (Exception)msg.obj));
				this.activity.finish();
				break;
			case 3:
				ToastUtils.showToast(this.activity, activity.getString(R.string.no_recrod_for_mobile));
				this.activity.finish();
				break;
			case 4:
				ToastUtils.showToast(this.activity, activity.getString(R.string.get_unit_name_error));
				this.activity.finish();
			}
			// Dismissed again after every arg1 branch, including those that already called
			// finish().
			ProgressDialogHelper.getInstance().dismissDialog();
			break;
		// arg1 is the index of the chosen EC in ecInfos and must be in range. The login prefs are
		// saved with the SIM serial and AppConfig.loginToken before the app state is updated.
		case 5:
			String phone = this.activity.phone;
			String simSn = DeviceUtils.getSimSerialNumber(this.activity);

			LoginPrefs prefs = new LoginPrefs(this.activity);
			prefs.saveLoginInfo(true, simSn, phone, AppConfig.loginToken);

			ProgressDialogHelper.getInstance().dismissDialog();

			this.activity.app = ((GlobalApp)this.activity.getApplication());
			this.activity.authInfo.setEcsystem(this.activity.ecInfos[msg.arg1].getEcsystem());
			this.activity.authInfo.setProvince(this.activity.ecInfos[msg.arg1].getProvince());
			this.activity.app.authInfo = this.activity.authInfo;
			this.activity.app.userId = this.activity.ecInfos[msg.arg1].getEccode();
			this.activity.app.userPhone = phone;

			PersonalInfo pInfo = new PersonalInfo();
			pInfo.setEccode(this.activity.app.userId);
			pInfo.setPhone(this.activity.app.userPhone);
			pInfo.setSessionId(this.activity.app.sessionId);
			pInfo.setInfo(this.activity.app.authInfo);

			// The PersonalInfo is stored before exitToPrevious, so it holds the new userId, phone,
			// session and authInfo.
			this.activity.app.databaseHelper.savePersonalInfo(pInfo);

			this.activity.exitToPrevious();
			break;
		case 6:
			ProgressDialogHelper.getInstance().dismissDialog();
			ToastUtils.showToast(this.activity, activity.getString(R.string.server_error));
			break;
		case 7:
			// Unlike the other error cases, this one leaves any progress dialog open.
			ToastUtils.showToast(activity, activity.getString(R.string.phonenum_is_null));

			break;
		case 8:
			ProgressDialogHelper.getInstance().dismissDialog();
			// The toast appears only when a message object is present; the dialog is dismissed
			// either way.
			if (msg.obj != null)
				ToastUtils.showToast(this.activity, msg.obj.toString());

			break;
			
		}
	}
}
