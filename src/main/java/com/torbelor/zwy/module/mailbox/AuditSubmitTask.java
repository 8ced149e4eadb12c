/*
 * Submits the audit decision for the mail shown in a MailboxInterrogateDetail screen and reports
 * the outcome on that screen. A progress dialog is shown first. The request XML is then built from
 * session and user data on the application object plus the screen's mail, contact number and
 * trimmed reply text, and the response is parsed into a RespInfo off the main thread. Back on the
 * main thread the dialog is dismissed and one toast is chosen from the result. Only a full success
 * notifies the shared list callback and closes the screen.
 */
package com.torbelor.zwy.module.mailbox;

import android.os.AsyncTask;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class AuditSubmitTask extends AsyncTask {
	private final MailboxInterrogateDetail detail;

	AuditSubmitTask(MailboxInterrogateDetail detail) {
		super();
		this.detail = detail;
	}

	@Override
	protected Object doInBackground(Object... params) {
		RespInfo info = null;
		try {

			// auditType is sent as its decimal string, so the default 6 goes out as "6". The
			// session id is passed both inside the XML and to postXml.
			String xml = HttpClientHelper.postXml(this.detail, XmlWrapper.auditmail(this.detail.globalApp.sessionId, this.detail.selectedMail.getInfoid(), "" + detail.auditType, this.detail.contactTelBuffer
					.toString(), this.detail.resultEdit.getText().toString().trim(), this.detail.globalApp.currentUser, this.detail.globalApp.userPhone, this.detail.globalApp.userId),
					this.detail.globalApp.sessionId);
			if (xml != null) {
				info = RespInfoXmlParser.getRespInfoXmlParser().parse(StringUtils.normalize(xml));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including an unparseable response, leaves info null, so onPostExecute
			// shows the timeout toast.
			info = null;
		}
		return info;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		ProgressDialogHelper.getInstance().dismissDialog();
		// A null result covers both a null response body and an exception in doInBackground.
		if (result == null) {
			ToastUtils.showToast(this.detail, this.detail.getString(R.string.process_not_response_timeout));
		} else {
			if (result instanceof RespInfo) {
				final RespInfo info = (RespInfo) result;
				// 返回失败结果
				if (info.getResultcode().equals("1")) {
					// Result code "1" is checked first, so its error message is shown even if
					// respCode is also non-zero.
					ToastUtils.showToast(this.detail, info.getErrormsg());
				}
				else if (info.getRespCode() != 0) {
					ToastUtils.showToast(this.detail, info.getRespMessage());
				} else {
					ToastUtils.showToast(this.detail, this.detail.getString(R.string.submit_succeed));
					// sharedListener is a static field in MailboxDetailBase, so the list notified
					// is whichever one last stored its callback there. It receives the position
					// this screen was opened with.
					MailboxInterrogateDetail.sharedListener.onIndex(this.detail.position);
					this.detail.finish();
				}
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogHelper.getInstance().showProgressDialog(this.detail, this.detail.getString(R.string.loading), false);
	}
}
