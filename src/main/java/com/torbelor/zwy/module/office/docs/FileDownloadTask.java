/*
 * Downloads a document's main text to a given file while a progress dialog is shown, then opens
 * it. The background step builds a download request from the document id and the user's phone and
 * id, opens a connection and stream, and writes the stream to the File passed to execute. A String
 * result carries a message for the user. Null means an exception, and 1 means the write was
 * attempted, with success telling whether it worked. On success the file opens as PDF or Word by
 * its extension; on a failed write the partial file is deleted.
 */
package com.torbelor.zwy.module.office.docs;

import android.os.AsyncTask;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.DocInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** 下载文件任务 */
class FileDownloadTask extends AsyncTask {
	final DocumentViewer owner;
	BaseActivity activity;
	public String path;
	DocInfo docInfo;
	private File file;
	boolean success;

	public FileDownloadTask(DocumentViewer owner, BaseActivity activity, String path,
			DocInfo docInfo) {
		super();
		this.owner=owner;
		this.activity = activity;
		this.path = path;
		this.docInfo = docInfo;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		HttpURLConnection con = null;
		InputStream stream = null;
		try {			
			
			// This copy of the request is only logged; the same request is built again for the
			// actual call.
			String r=XmlWrapper.down(docInfo.getId(),
					((GlobalApp) activity.getApplication()).userPhone, ((GlobalApp) activity.getApplication()).userId);
			LogUtils.logDebug("wk", "公文正文请求 = " +r);
			// The returned array holds the HttpURLConnection at index 0 and the InputStream at
			// index 1.
			Object[] o = HttpClientHelper.openDownloadStream(activity,
					XmlWrapper.down(docInfo.getId(),
							((GlobalApp) activity.getApplication()).userPhone, ((GlobalApp) activity.getApplication()).userId), 0);
			con = (HttpURLConnection)o[0];
			
			stream = (InputStream)o[1];
			// A non-positive length, including -1 for an unknown length, stops the download with a
			// message.
			if (con.getContentLength() <= 0) {
				return "无法获取文件大小";
			}
			if (stream == null) {
				return "文件不存在";
			}
			// Stored so onPostExecute can delete it if writing fails.
			file = (File)arg0[0];
			success = StringUtils.writeStreamToFile(stream, (File)arg0[0]);
		} catch (Exception e) {
			// An exception maps to null, which onPostExecute shows as a timeout toast.
			return null;
		} finally {
			// The stream and the connection are released on every path, including the early
			// returns.
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		// Returned even when the write failed; onPostExecute then checks success.
		return 1;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		ProgressDialogHelper.getInstance().dismissDialog();

		if (result == null) {
			ToastUtils.showToast(
					activity,
					activity.getString(R.string.process_not_response_timeout),250);
		} else if (result instanceof String) {
			ToastUtils.showToast(activity, (String) result);
		}else if (success) {

			// The same case-insensitive ".pdf" check as DocDetailClickListener, so both paths open
			// files the same way.
			if (path.regionMatches(true, path.length() - 4, ".pdf", 0, 4)) {
				ToastUtils.showToast(
						activity,
						activity.getString(
								R.string.please_ensure_phone_install_pdf),250);
				//打开本地文件
				owner.openPdf(activity,path);
			} else {

				owner.openWord(activity, path);

			}

		}else{
			// A false write result leaves a partial file, which is deleted so a later tap
			// downloads it again.
			ToastUtils.showToast(activity, activity.getString(R.string.process_not_response_timeout),250);
			//删除无效的下载
			StringUtils.deleteFile(file);
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogHelper.getInstance().showProgressDialog(activity,
				activity.getString(R.string.loading), false);
	}

}
