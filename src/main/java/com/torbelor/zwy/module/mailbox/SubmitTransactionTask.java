/*
 * Sends the handling decision for the selected mail and reports the outcome. onPreExecute shows a
 * progress dialog, doInBackground builds the XML request from the form and mail fields, posts it
 * and parses a RespInfo, and onPostExecute closes the dialog and shows a toast. On success it
 * tells sharedListener to drop the mail at detail.position and closes the screen.
 */
package com.torbelor.zwy.module.mailbox;

import android.os.AsyncTask;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.utils.DateUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;
import com.torbelor.zwy.http.HttpClientHelper;

import java.io.InputStream;

/**
 * <p>
 * 提交异步任务
 * </P>
 */
class SubmitTransactionTask extends AsyncTask {
	final MaiboxTransactionDetail detail;

	SubmitTransactionTask(MaiboxTransactionDetail detail) {
		this.detail = detail;
	}

	@Override
	protected Object doInBackground(Object... params) {
		RespInfo respInfo = null;
		try {
			String content = "";
			if (detail.resultEdit.getText().toString() != null) {
				content = detail.resultEdit.getText().toString().trim();
			}

			// The deadline argument is the current time in epoch seconds plus 604800, which is
			// seven days, formatted as yyyy-MM-dd.
			final String soap = XmlWrapper.processmail(detail.globalApp.sessionId, detail.selectedMail.getInfoid() + "", detail.selectedMail.getMsgtype(),
					detail.selectedMail.getContenttype(), detail.dealType + "", detail.contactTelBuffer.toString(),
					DateUtils.formatTimestamp(604800L + System.currentTimeMillis() / 1000L + "", "yyyy-MM-dd"), content, detail.contentView.getText().toString(),
					detail.globalApp.currentUser, detail.globalApp.userPhone, detail.globalApp.userId);
			
			String respBody = HttpClientHelper.postXml(detail, soap, detail.globalApp.sessionId);

			if (respBody != null) {
				InputStream is = StringUtils.toInputStream(respBody);
				respInfo = RespInfoXmlParser.getRespInfoXmlParser().parse(is);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, like a null reply, ends as null, which onPostExecute reports as a
			// timeout.
			respInfo = null;
		}
		return respInfo;
	}

	@Override
	protected void onPostExecute(Object respInfo) {
		super.onPostExecute(respInfo);
		// Dismissed before any branch, so no return path leaves the dialog up.
		ProgressDialogHelper.getInstance().dismissDialog();
		if (respInfo == null) {
			ToastUtils.showToast(detail, detail.getString(R.string.process_not_response_timeout));
			return;
		}

		if (respInfo instanceof RespInfo) {
			RespInfo info = (RespInfo) respInfo;

			// A result code of 1 is a server-side error and is checked before respCode.
			if (info.getResultcode().equals("1")) {
				ToastUtils.showToast(detail, info.getErrormsg());
				return;
			}

			// Only respCode 0 counts as success.
			if (info.getRespCode() == 0) {
				ToastUtils.showToast(detail, detail.getString(R.string.submit_succeed));
				MaiboxTransactionDetail.sharedListener.onIndex(detail.position);
				detail.finish();
			} else {
				ToastUtils.showToast(detail, info.getRespMessage());
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogHelper.getInstance().showProgressDialog(detail, detail.getString(R.string.loading), false);
	}
}
