/*
 * Fills AddressBookMailActivity's member list from contacts supplied by activity.loadLocalMembers.
 * loadMailContacts wraps them in a UserList on the worker thread. showMailContacts then clears
 * selected and members, builds one map per non-null user and pre-selects the user whose number
 * equals activity.keyword. singleMode is false while the task runs and is set back to true when it
 * finishes, whether or not loading failed.
 */
package com.torbelor.zwy.module.addressbook;

import android.os.AsyncTask;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.UserInfo;
import com.torbelor.zwy.entity.UserList;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description：邮件联系人显示异步加载
 * 
 */
class MailLoadTask extends AsyncTask<String, Void, UserList> {

	final AddressBookMailActivity activity;
	/**
	 * Set when building the list throws; showMailContacts then shows an error toast and leaves
	 * members as they were.
	 */
	private boolean failed = false;

	MailLoadTask(AddressBookMailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected UserList doInBackground(String... keys) {
		return loadMailContacts(keys);
	}

	/**
	 * Builds the list locally from loadLocalMembers on the worker thread. No request is sent, and the
	 * row count stays 0.
	 */
	protected UserList loadMailContacts(String... keys) {
		UserList empList = null;
		try {
			empList = new UserList();
			empList.setErrormsg("");
			empList.setResultcode("0");
			empList.setRowCount(0);
			empList.setSecuritykey("");
			// keys[0] is handed to loadLocalMembers, so execute must be given at least one
			// argument.
			empList.setUserInfo(activity.loadLocalMembers(keys[0]));
		} catch (Exception e) {
			e.printStackTrace();
			failed = true;
		}
		return empList;
	}

	protected void showMailContacts(UserList result) {
		if (!failed) {
			UserInfo[] infoArray = result.getUserInfo();
			if (activity.selected != null) {
				activity.selected.clear();
			}
			// selected is emptied before members are rebuilt, so earlier picks are dropped on
			// every reload.
			activity.members.clear();
			for (int i = 0; i < infoArray.length; i++) {
				if (infoArray[i] != null) {
					UserInfo userInfo = infoArray[i];
					Map<String, String> dept = new HashMap<String, String>();
					// A keyword that is null, empty or "0" pre-selects nothing; any other value
					// marks each user whose number equals it.
					if (activity.keyword != null && !"".equals(activity.keyword)) {// 呼叫传递过来的邮件
						if (!"0".equals(activity.keyword)
								&& activity.keyword.equals(userInfo.getUsernumber())) {
							dept.put("KEY_CONTACT_SELECTED", "1");// 预选中呼叫传递过来的邮件
						} else {
							dept.put("KEY_CONTACT_SELECTED", "0");
						}
					} else {
						dept.put("KEY_CONTACT_SELECTED", "0");
					}

					dept.put("KEY_CONTACT_ID", userInfo.getIdno());
					dept.put("KEY_CONTACT_NAME", userInfo.getUserName());
					dept.put("KEY_CONTACT_TEL", userInfo.getUsernumber());
					dept.put("KEY_CONTACT_DEPT", userInfo.getGroupname());
					activity.members.add(dept);
				}
			}

			if (activity.members.isEmpty()) {
				ToastUtils
						.showToast(activity, activity.getString(R.string.oa_norecord));
			}
			activity.adapter.notifyDataSetChanged();// 刷新列表
			ProgressDialogHelper.getInstance().dismissDialog();
			activity.singleMode = true;
		} else {
			activity.singleMode = true;
			ToastUtils.showToast(activity,
					activity.getString(R.string.get_data_fail));
			if (activity.selected != null) {
				activity.selected.clear();
			}
		}
	}

	@Override
	protected void onPostExecute(UserList result) {
		showMailContacts(result);
	}

	@Override
	protected void onPreExecute() {
		activity.singleMode = false;
	}
}
