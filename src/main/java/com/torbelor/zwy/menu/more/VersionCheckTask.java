/*
 * Checks for a newer app version as an AsyncTask started from the "more" screen. onPreExecute
 * shows a progress dialog. The background step queries the server, stores the update items and
 * titles on the activity, and reads the remote and local version codes. onPostExecute closes the
 * dialog, then shows an error toast, an update dialog or a no-update notice.
 */
package com.torbelor.zwy.menu.more;

import android.os.AsyncTask;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.module.login.UpdateChecker;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;
import com.torbelor.zwy.view.NiceDialog;

public class VersionCheckTask extends AsyncTask{
	final MoreActivity activity;

	/**
	 * Set by any exception in the background step; it is read only in onPostExecute, after the
	 * background step has finished.
	 */
	private boolean failed = false;
	/**
	 * Both codes stay 0 unless the background step reaches them, and they are compared only when
	 * failed is false.
	 */
	int remoteVersionCode = 0;
	int localVersionCode = 0;
	public VersionCheckTask(MoreActivity activity) {
		this.activity = activity;
	}
	/**
	 * The activity's items, title and lastTitle are assigned in order as the response is read, so
	 * a later exception can leave some of them set.
	 */
	protected Object checkVersion(String... aurl) {
		try {
			String xml = XmlWrapper.queryVersion(
					activity.app.userPhone, "NOKEY",
					activity.app.userId);
			String result = HttpClientHelper.postXml(activity, xml,
					null);
			RespInfo respinfo = RespInfoXmlParser
					.getRespInfoXmlParser().parse(
							StringUtils.toInputStream(result));
			activity.items = respinfo.getRespListStr();
			// The remote version code is carried in respMessage, so a non-numeric message throws
			// NumberFormatException and marks the check failed.
			remoteVersionCode = Integer.parseInt(respinfo
					.getRespMessage());
			activity.title = respinfo.getVersionName();
			activity.lastTitle = respinfo.getForcedToUpdate();
			localVersionCode = AppUtils.getVersionCode(activity);
		} catch (Exception e) {
			failed = true;
		}
		return null;
	}
	@Override
	protected Object doInBackground(Object... aurl) {
		// The cast succeeds only because MoreClickListener passes a String[] to execute.
		return checkVersion((String[])aurl);
	}

	@Override
	protected void onPostExecute(Object unused) {
		super.onPostExecute(unused);
		ProgressDialogHelper.getInstance().dismissDialog();
		if (failed) {
			ToastUtils.showToast(activity,activity
					.getString(R.string.get_data_fail));
		} else {
			// For example, remote 12 against local 11 opens the update dialog, while 11 against 11
			// shows no_update.
			if (remoteVersionCode > localVersionCode) {
				new UpdateChecker(activity, activity.app.userPhone, activity.app.userId).showUpdateDialog(
						activity.items, activity.title, activity.lastTitle);
			} else {
				new NiceDialog(activity, activity
						.getString(R.string.no_update), 0).show();
			}
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The third argument to showProgressDialog is false, as in the other progress dialogs on
		// these screens.
		ProgressDialogHelper.getInstance().showProgressDialog(activity ,"正在获取版本信息..", false);
	}
	
	

}
