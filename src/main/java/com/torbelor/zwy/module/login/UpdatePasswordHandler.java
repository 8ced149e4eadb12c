/*
 * Shows the outcome of a password change on the main thread. It always dismisses the progress
 * dialog first, then parses msg.obj into a result code; a parse error is printed and leaves the
 * result null. For message 1, "0" opens a success dialog that cannot be cancelled and whose button
 * closes the screen. "-1" reports a wrong old password, and anything else, null included, reports
 * failure. Message 2 always reports failure.
 */
package com.torbelor.zwy.module.login;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.UpdatePwdXmlParser;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

class UpdatePasswordHandler extends Handler {
	final UpdatePassword owner;

	UpdatePasswordHandler(UpdatePassword activity) {
		this.owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ProgressDialogHelper.getInstance().dismissDialog();// 消除进度框

		String result = null;
		// Only message 1 carries a response string; message 2 has no obj, so parsing is skipped.
		try {
			if (msg.obj != null) {
				result = UpdatePwdXmlParser.getUpdatePwdXmlParser().parse(
						StringUtils.decodeResponse((String) msg.obj));
			}
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		} catch (SAXException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		AlertDialog.Builder builder = null;

		switch (msg.what) {
		// 密码修改成功
			case 1 :
				if ("0".equals(result)) {
					builder = new AlertDialog.Builder(owner);
					builder.setTitle("密码提示");
					builder.setMessage("密码修改成功!");
					builder.setCancelable(false);
					builder.setPositiveButton("确定",
							new PasswordSuccessDialogListener(this, result));
					builder.show();
				} else if ("-1".equals(result)) {// 原密码不正确
					owner.showToast(owner.getString(R.string.original_password_error));
				} else {// 修改密码失败
					owner.showToast(owner.getString(R.string.modify_password_error));
				}
				break;
			case 2 :
				owner.showToast(owner.getString(R.string.modify_password_error));
				break;
		}
	}
}
