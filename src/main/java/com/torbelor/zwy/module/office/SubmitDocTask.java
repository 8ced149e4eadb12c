/*
 * Submits the user's decision on a document in the background and reports the outcome.
 * onPreExecute shows a progress dialog. doInBackground builds the request XML from session,
 * document, spinner position, status code, comment and the first contact for defaultCode, posts
 * it, and flags success when the reply's response code is 0. onPostExecute closes the dialog,
 * clears the detail and toasts the outcome. On success it tells the shared list callback the
 * document index and closes the screen.
 */
package com.torbelor.zwy.module.office;

import android.os.AsyncTask;

import com.torbelor.android.R;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.List;

class SubmitDocTask extends AsyncTask<String, Void, String> {
	final WorkInterrogateDetail detail;
	/**
	 * success is set only for response code 0 and failed only when an exception is caught. If
	 * neither is set, the server answered with another code.
	 */
	boolean success, failed;
	Exception error = null;

	SubmitDocTask(WorkInterrogateDetail detail) {
		this.detail = detail;
	}

	@Override
	protected String doInBackground(String... urls) {
		try {
			// Contact strings are read by index: 0 is used as the reader code and 2 as the mobile
			// number.
			List<String> contactInfos = AppUtils.buildContactStrings(AppUtils
					.contactsToList(detail.app
							.getMessagesByType(detail.defaultCode)));
			String readerCode = (contactInfos != null && !contactInfos.isEmpty()) ? contactInfos
					.get(0) : "";
			String mobile = (contactInfos != null && !contactInfos.isEmpty()) ? contactInfos
					.get(2) : "";
			String requestXml = XmlWrapper.handleDoc(detail.app.sessionId,
					"2", detail.docId, ""
							+ detail.docPosition, readerCode, detail.statusCode,
					detail.statusText, detail.app.currentUser, detail.app.userPhone,
					detail.app.userId, mobile, detail.docInfo.getId());
			String respXml = HttpClientHelper.postXml(detail.activity, requestXml,
					detail.app.sessionId);
			// Any exception, including one from parsing the reply, skips this check and is caught
			// below.
			if (RespInfoXmlParser.getRespInfoXmlParser().parse(
					StringUtils.normalize(respXml)).getRespCode() == 0) {
				success = true;
			}
		} catch (Exception e) {
			// The exception is kept in error, and failed picks the toast in onPostExecute.
			error = e;
			failed = true;
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The dialog is closed and the detail cleared before the result check, so this happens for
		// every outcome.
		ProgressDialogHelper.getInstance().dismissDialog();
		//清理数据
		detail.clear();
		// failed is checked before success, so an exception gives the data-fetch toast even if
		// success was already set.
		if (failed) {
			ToastUtils.showToast(detail, detail.getString(R.string.get_data_fail));
		} else if (!success) {
			ToastUtils.showToast(detail, detail.getString(R.string.document_deal_failed));
		} else {
			ToastUtils.showToast(detail, detail.getString(R.string.document_deal_success));
			// sharedCallback is the static callback DocItemClickListener set when this screen was
			// opened; it is called before finish so the list can update.
			WorkInterrogateDetail.sharedCallback.onIndex(detail.docIndex);
			detail.finish();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog passes false as its last argument and stays up until onPostExecute closes it.
		ProgressDialogHelper.getInstance().showProgressDialog(detail,
				detail.getString(R.string.loading), false);
	}
}
