/*
 * Turns VerifyCodeRunnable's message codes into UI changes on the main thread. Code 1 opens the
 * progress dialog before the request. Codes 0 and -1 come straight from the server's response code
 * and mean the password was sent or refused; 0 also closes the screen. Code 10 marks an empty
 * reply or a server-side failure, and 9 an exception during the request. Each of 0, -1, 10 and 9
 * dismisses the shared progress dialog first.
 */
package com.torbelor.zwy.module.login;

import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * 处理获取密码请求的返回信息
 */
class RequestPasswordHandler extends Handler {
	final RequestPasswordActivity owner;

	RequestPasswordHandler(RequestPasswordActivity activity) {
		this.owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		// 发送请求验证码
		case 1:
			ProgressDialogHelper.getInstance().showProgressDialog(owner,
					owner.getString(R.string.login_requestverifycode_loading),
					owner.getResources().getBoolean(R.bool.alertdialog_cancelable_true));
			break;
		// 获取密码成功，关闭请求密码界面
		case 0:
			ProgressDialogHelper.getInstance().dismissDialog();
			ToastUtils.showToast(owner, owner.getString(R.string.get_success));
			ContextLogger.logInfo(owner, "获取密码成功", null);
			owner.finish();
			break;
		// 获取密码失败
		case -1:
			ProgressDialogHelper.getInstance().dismissDialog();
			ToastUtils.showToast(owner, owner.getString(R.string.get_failed));
			ContextLogger.logInfo(owner,
					owner.getString(R.string.login_requestverifycode_error), null);
			break;
		// 服务器错误
		case 10:
			ProgressDialogHelper.getInstance().dismissDialog();
			ToastUtils.showToast(owner, owner.getString(R.string.server_error));
			break;
		// 发送请求的时候链接超时
		case 9:
			ProgressDialogHelper.getInstance().dismissDialog();
			ToastUtils.showToast(owner, owner.getString(R.string.link_timeout));
			break;
		default:
			break;
		}
	}
}
