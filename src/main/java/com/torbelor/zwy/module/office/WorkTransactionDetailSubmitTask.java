/*
 * Submits the handling of the current document in the background while a progress dialog is shown.
 * onPreExecute copies the spinner choice into docPosition on the UI thread. submitDocument builds
 * a handleDoc XML request from the session, the contacts for defaultCode and statusText, and posts
 * it. It records the outcome in hasError and succeeded, and always returns null.
 * handleSubmitResult clears the screen and reports the outcome; on success it also notifies the
 * shared callback and finishes the activity.
 */
package com.torbelor.zwy.module.office;

import android.os.AsyncTask;

import com.torbelor.android.R;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.List;

class WorkTransactionDetailSubmitTask extends
		AsyncTask<String, Integer, String> {
	final WorkTransactionDetail detail;
	/**
	 * Set when submitDocument throws; handleSubmitResult checks it before succeeded.
	 */
	boolean hasError;
	/**
	 * True only when the parsed response code is 0.
	 */
	boolean succeeded;
	Exception error = null;

	WorkTransactionDetailSubmitTask(final WorkTransactionDetail detail) {
		this.detail = detail;
	}

	@Override
	protected String doInBackground(String... params) {
		return submitDocument(params);
	}

	@Override
	protected void onPostExecute(String jsonMap) {
		handleSubmitResult(jsonMap);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		ProgressDialogHelper.getInstance().showProgressDialog(detail,
				detail.getString(R.string.loading), false);

		// The spinner is read here on the UI thread, because submitDocument runs on a worker
		// thread and sends this position in the request.
		detail.docPosition = detail.spinner.getSelectedItemPosition();
	}
	
	protected String submitDocument(String... params) {
		try {
			// 解析联系人
			List<String> tempStrings = AppUtils.contactsToList(detail.app
					.getMessagesByType(detail.defaultCode));

			List<String> contactStrings = AppUtils
					.buildContactStrings(tempStrings);

			// Element 0 of the built contact strings becomes the code and element 2 the name. Both
			// stay empty strings when the list is null or empty.
			String contactCode = "";
			if (contactStrings != null && !contactStrings.isEmpty()) {
				contactCode = contactStrings.get(0);
			}

			String contactName = "";
			if (contactStrings != null && !contactStrings.isEmpty()) {
				contactName = contactStrings.get(2);
			}

			String xmlString = XmlWrapper.handleDoc(detail.app.sessionId, "1",
					detail.docId, detail.docPosition + "", contactCode, "1",
					detail.statusText, detail.app.currentUser,
					detail.app.userPhone, detail.app.userId, contactName,
					detail.docInfo.getId());

			String respXmlString = HttpClientHelper.postXml(detail.activity,
					xmlString, detail.app.sessionId);

			LogUtils.logDebug("wk", "docInfo.getTransactdocid()>>>>>"
					+ detail.docInfo.getTransactdocid());

			RespInfoXmlParser xmlParser = RespInfoXmlParser
					.getRespInfoXmlParser();

			// Any response code other than 0 leaves succeeded false. That case is reported as a
			// processing failure, not as a data error.
			if (xmlParser.parse(StringUtils
					.decodeResponse(respXmlString)).getRespCode() == 0) {
				succeeded = true;
			}
		} catch (Exception ex) {
			hasError = true;
			error = ex;
		}

		return null;
	}

	protected void handleSubmitResult(String jsonMap) {
		super.onPostExecute(jsonMap);

		ProgressDialogHelper.getInstance().dismissDialog();

		// clear runs before any outcome check, so the screen is cleared on error, failure and
		// success alike.
		detail.clear();

		// The error path returns early, so a failed request never reaches the callback or finish.
		if (hasError) {
			ToastUtils.showToast(detail,
					detail.getString(R.string.get_data_fail), 250);
			return;
		}

		if (!succeeded) {
			ToastUtils.showToast(detail,
					detail.getString(R.string.document_deal_failed), 250);
		} else {
			ToastUtils.showToast(detail,
					detail.getString(R.string.document_deal_success), 250);

			// 通知方法的回调接口
			WorkTransactionDetail.sharedCallback.onIndex(detail.docIndex);
			detail.finish();
		}

	}
}
