/*
 * Turns the result codes posted by VerifyCodeTask and RegisterTask into UI on the main thread.
 * Codes -1, 0 and 1 open the shared progress dialog. The other codes show a toast or navigate,
 * then dismiss that dialog. Code 4 also starts the 60-second countdown on the get-code button, and
 * codes 7, 8 and 19 come from both tasks.
 */
package com.torbelor.zwy.personal.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.module.login.ChoseEcActivity;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1: // 获取验证码-开始
			ProgressDialogHelper.getInstance().showProgressDialog(activity,
					activity.getResources().getString(R.string.geting_so_waiting),
					activity.getResources().getBoolean(R.bool.alertdialog_cancelable_true));
			break;
		case 0: // 点击注册-开始
			ProgressDialogHelper.getInstance().showProgressDialog(activity,
					activity.getResources().getString(R.string.checking_so_waiting),
					activity.getResources().getBoolean(R.bool.alertdialog_cancelable_true));
			break;

		case 1:
			ProgressDialogHelper.getInstance().showProgressDialog(activity,
					activity.getResources().getString(R.string.loading),
					activity.getResources().getBoolean(R.bool.alertdialog_cancelable_true));
			break;

		case 4: // 获取验证码-成功
			ToastUtils.showToast(activity,
					activity.getResources().getString(
							R.string.personal_reginster_ver_code_send));
			// Disabled straight away instead of waiting for the first tick; the timer re-enables
			// it after 60000 ms.
			activity.getCodeButton.setClickable(false);
			CodeCountDownTimer timer = new CodeCountDownTimer(activity, 60000, 1000,
					activity.getCodeButton);
			timer.start();
			ProgressDialogHelper.getInstance().dismissDialog();
			break;
		case 5: // 获取验证码-失败
			ToastUtils.showToast(activity,
					activity.getResources().getString(
							R.string.personal_reginster_get_ver_code_fail));
			ProgressDialogHelper.getInstance().dismissDialog();
			break;
		case 6: // 注册-成功
			// In invite mode, the result Intent is what makes FreeAddressBookActivity reload its
			// list. In registration, the user moves on to choosing an enterprise, carrying the
			// phone number just registered.
			if (activity.inviteMode) { // 邀请页面
				Intent i = new Intent(activity, FreeAddressBookActivity.class);
				activity.setResult(1, i);
			} else { // 注册页面，去选择企业
				Intent i = new Intent(activity, ChoseEcActivity.class);
				i.putExtra("phone", activity.mobileInput.getText().toString());
				activity.startActivity(i);
				activity.finish();
			}
			ProgressDialogHelper.getInstance().dismissDialog();
			activity.finish();
			break;

		case 7: // 请求失败
			ToastUtils
					.showToast(
							activity,
							activity.getResources()
									.getString(
											R.string.personal_reginster_jq_fail));
			ProgressDialogHelper.getInstance().dismissDialog();
			break;

		case 8: // 程序发生异常
			ToastUtils.showToast(activity,
					activity.getResources().getString(R.string.personal_reginster_cs_error));
			ProgressDialogHelper.getInstance().dismissDialog();
			break;

		case 9: // 注册-失败
			// Code 9 reports a duplicate phone when inviting; in registration it shows a general
			// error text.
			if (activity.inviteMode) {
				ToastUtils
						.showToast(
								activity,
								activity.getResources()
										.getString(
												R.string.personal_reginster_phone_cz));

			} else {
				ToastUtils
						.showToast(
								activity,
								activity.getString(R.string.personal_reginster_other_error));
			}
			ProgressDialogHelper.getInstance().dismissDialog();
			break;

		case 16: // 验证码不正确
			ToastUtils.showToast(activity,
					activity.getResources().getString(
							R.string.personal_reginster_check_ver_code_fail));
			ProgressDialogHelper.getInstance().dismissDialog();
			break;
		// Code 17 comes from server code 05: invite mode reports the member limit, and
		// registration reports the enterprise name.
		case 17:
			if (activity.inviteMode) {
				ToastUtils
						.showToast(
								activity,
								activity.getResources()
										.getString(
												R.string.personal_reginster_ec_count));

			} else {
				ToastUtils
						.showToast(
								activity,
								activity.getString(R.string.personal_reginster_ecname));
			}
			ProgressDialogHelper.getInstance().dismissDialog();
			break;
		// Comes from server code 06.
		case 18: 
			ToastUtils.showToast(activity,
					activity.getResources().getString(
							R.string.personal_reginster_query_data));
			ProgressDialogHelper.getInstance().dismissDialog();
			break;
		// Posted when either task throws during building, posting or parsing.
		case 19: // 服务器异常
			ToastUtils.showToast(activity,
					activity.getResources().getString(R.string.personal_reginster_server_ex));
			ProgressDialogHelper.getInstance().dismissDialog();
			break;

		}
	}
}
