/*
 * Runs the login screen on the main thread: background runnables post codes here, and it shows
 * progress dialogs, shows result toasts and moves to the next screen. what -1, 0 and 1 show
 * progress dialogs that cannot be cancelled. what 4 reports a code request, what 5 reports a code
 * check and what 6 reports a server failure. Wrong codes are counted per mobile number, and the
 * account is locked once the count reaches five.
 */
package com.torbelor.zwy.module.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

class LoginHandler extends Handler
{
	final LoginActivity activity;

	LoginHandler(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case -1:
				ProgressDialogHelper.getInstance().showProgressDialog(this.activity, activity.getString(R.string.geting_so_waiting), false);
				break;
			case 0:
				ProgressDialogHelper.getInstance().showProgressDialog(this.activity, activity.getString(R.string.checking_so_waiting), false);
				break;
			case 1:
				ProgressDialogHelper.getInstance().showProgressDialog(this.activity, activity.getString(R.string.loading), false);
				break;
			case 4:
				switch (msg.arg1)
				{
				case 0:

					ToastUtils.showToast(this.activity, activity.getString(R.string.login_getVerifyCode_yes));
					// Only the first request, with arg2 0, creates the timer and swaps in
					// GetCodeClickListener; later resends go through that listener, which restarts
					// the same timer.
					if (msg.arg2 == 0)
					{
						final Button sendCheckCodeBtn = (Button)this.activity.findViewById(R.id.login_get_checkcode);

						// Counts down for 60000 ms, ticking every 1000 ms, on the get-code button.
						final ResendCodeTimer timer = new ResendCodeTimer(this.activity, 60000L, 1000L, sendCheckCodeBtn);
						timer.start();

						sendCheckCodeBtn.setOnClickListener(new GetCodeClickListener(this, sendCheckCodeBtn, timer));
					}
					break;
				case 1:
					ToastUtils.showToast(this.activity, activity.getString(R.string.login_getVerifyCode_no));
					break;
				case 2:
					ToastUtils.showToast(this.activity, CrashHandler.getErrorMessage(this.activity, (Exception)msg.obj));
					break;
				case 3:
					if (msg.obj != null)
						ToastUtils.showToast(this.activity, "" + msg.obj);
					else {
						ToastUtils.showToast(this.activity, activity.getString(R.string.login_getVerifyCode_no));
					}
					break;
				}
				// The dialog is dismissed after every what 4 outcome, including an arg1 no branch
				// handles.
				ProgressDialogHelper.getInstance().dismissDialog();
				break;
			case 5:
				switch (msg.arg1)
				{
				case 0:
					ProgressDialogHelper.getInstance().dismissDialog();
					String mobile = this.activity.mobileEdit.getText().toString();
					// A correct code resets the error count for this mobile, saves the number
					// under personalinfo/mobile, and passes it to ChoseEcActivity.
					this.activity.clearErrorCount(mobile);
					Intent intent = new Intent(this.activity, ChoseEcActivity.class);
					intent.putExtra("phone", mobile);
					PreferenceUtils.putString2(this.activity.globalApp, "personalinfo", "mobile", mobile);
					this.activity.startActivity(intent);
					break;
				case 1:
					// For example, after the third wrong code errorCount is 3 and the toast says 2
					// more tries are left. At 5, LockUserTask runs with the trimmed number,
					// VerifyLockHandler receives its result, and the dialog is left open on that
					// path.
					int errorCount = this.activity.incrementErrorCount(this.activity.mobileEdit.getText().toString());
					// lock the account after five wrong codes
					if (errorCount >= 5)
					{
						new LockUserTask(this.activity, this.activity.mobileEdit.getText().toString().trim(), new VerifyLockHandler(this.activity)).execute(new Void[0]);
					}
					else
					{
						ProgressDialogHelper.getInstance().dismissDialog();
						String errorMsg = activity.getString(R.string.login_verifyCode_error) + "，再输错" + (5 - errorCount) + "次账号将锁定";
						ToastUtils.showToast(this.activity, errorMsg);
					}
					break;
				case 2:
					ProgressDialogHelper.getInstance().dismissDialog();
					ToastUtils.showToast(this.activity, CrashHandler.getErrorMessage(this.activity, (Exception)msg.obj));
					break;
				}

				break;
			case 6:
				// A null server reply from either runnable ends up here.
				ProgressDialogHelper.getInstance().dismissDialog();
				ToastUtils.showToast(this.activity, activity.getString(R.string.server_error));
		}
	}
}
