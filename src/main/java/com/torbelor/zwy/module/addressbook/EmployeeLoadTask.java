/*
 * Loads one page of a department's employees and appends them to AddressBookEmployeeActivity's
 * contacts list. doInBackground sends a paging request for activity.page and activity.departCode
 * with page size 10, parses the reply and stores totalPages on the activity; any exception only
 * sets failed. onPostExecute merges each user into contacts, reusing the map from
 * activity.selected when the phone number matches so earlier picks stay checked. It then shows or
 * hides the load-more footer, refreshes the adapter and clears the loading state. page,
 * totalPages, contacts and selected are shared with the activity and PagingLoadListener.
 */
package com.torbelor.zwy.module.addressbook;

import android.os.AsyncTask;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.UserInfo;
import com.torbelor.zwy.entity.UserList;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.xmlSAX.UserListXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description：员工列表异步加载
 * 
 */
class EmployeeLoadTask extends AsyncTask<String, Void, UserList> {

	final AddressBookEmployeeActivity activity;
	/**
	 * Set in loadUsers and read in showUsers; when true, the result is not read.
	 */
	private boolean failed = false;

	EmployeeLoadTask(AddressBookEmployeeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected UserList doInBackground(String... keys) {
		return loadUsers(keys);
	}

	protected UserList loadUsers(String... keys) {
		UserList userList = null;
		activity.globalApp = (GlobalApp) activity.getApplication();
		try {
			// keys[0] is the search keyword, so execute needs at least one argument; the 10 is the
			// page size that totalPages is also based on.
			String reqDepartXml = XmlWrapper.getUsers(
					activity.globalApp.sessionId, activity.departCode, activity.page,
					10, 1, keys[0], "LOGIN", activity.globalApp.userPhone,
					activity.globalApp.userId);

			String xml = HttpClientHelper.postXml(activity, reqDepartXml,
					activity.globalApp.sessionId);

			userList = UserListXmlParser
					.getUserListXmlParser().parse(StringUtils.toXmlSource(xml));
			// For example, 25 rows gives (25 + 9) / 10 = 3 pages. PagingLoadListener stops paging at
			// this value.
			activity.totalPages = (userList.getRowCount() + 9) / 10;
		} catch (Exception e) {
			failed = true;
		}

		return userList;
	}

	protected void showUsers(UserList result) {
		if (!failed) {
			UserInfo[] infoArray = result.getUserInfo();
			int itemCount = activity.contacts.size();

			// 初始化列表数据
			for (int i = itemCount; i < infoArray.length + itemCount; i++) {
				// i starts at the current size of contacts, so with 20 rows already loaded the
				// first user of the new page gets ITEM_ID 20.
				int index = i - itemCount;
				if (infoArray[index] != null) {
					boolean isSelected = false;
					if (activity.selected.size() > 0) {
						for (Map<String, String> emp : activity.selected) {
							// Users are matched to earlier selections by phone number, not by id.
							if (infoArray[index].getUsernumber().equals(
									emp.get("KEY_CONTACT_TEL"))) {// 选中的员工
								emp.put("ITEM_ID", i + "");
								emp.put("KEY_CONTACT_SELECTED", "1");
								activity.contacts.add(emp);
								isSelected = true;
								break;
							}
						}
					}

					if (!isSelected) {// 没有选中的员工，进行初始化
						Map<String, String> emp = new HashMap<String, String>();
						emp.put("ITEM_ID", i + "");
						emp.put("KEY_CONTACT_SELECTED", "0");
						emp.put("KEY_CONTACT_NAME", infoArray[index].getUserName());
						emp.put("KEY_CONTACT_TEL", infoArray[index].getUsernumber());
						activity.contacts.add(emp);
					}
				}
			}

			if (activity.contacts.isEmpty()) {
				ToastUtils
						.showToast(activity, activity.getString(R.string.oa_norecord));
			}

			// The footer stays only while pages remain and something is listed; with 3 total pages
			// it hides once page 3 has loaded.
			if (activity.page < activity.totalPages && !activity.contacts.isEmpty()) {// 显示加载更多
				activity.listView.showFooter();
			} else {
				activity.listView.hideFooter();// 没有更多了，隐藏
			}

			activity.adapter.notifyDataSetChanged();// 刷新列表
			activity.listView.hideLoading();
			ProgressDialogHelper.getInstance().dismissDialog();

		} else {
			// A failed next page is asked for again by the next load-more.
			if (activity.page > 1) {
				activity.page--;
			}
			activity.listView.hideLoading();
			ProgressDialogHelper.getInstance().dismissDialog();
			ToastUtils.showToast(activity,
					activity.getString(R.string.get_data_fail));
		}
	}

	@Override
	protected void onPostExecute(UserList result) {
		showUsers(result);
	}

	@Override
	protected void onPreExecute() {
		activity.listView.showLoading();
	}
}
