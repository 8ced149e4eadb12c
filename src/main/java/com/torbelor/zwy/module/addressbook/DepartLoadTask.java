/*
 * Loads one page of departments under a parent id and appends them to AddressBookDepartActivity's
 * list. doInBackground builds a paging request for activity.page with page size 10, posts it with
 * the session id, parses the reply and stores pageCount on the activity; any exception only sets
 * failed. onPostExecute adds each group to activity.departs, reusing the map already in
 * activity.selected when the group id matches so the choice stays checked. It then shows or hides
 * the load-more footer and refreshes the adapter. page, pageCount, departs and selected are shared
 * with the activity.
 */
package com.torbelor.zwy.module.addressbook;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.GroupInfo;
import com.torbelor.zwy.entity.GroupList;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.xmlSAX.GroupListXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description：部门加载异步任务
 * 
 */
class DepartLoadTask extends AsyncTask<String, Void, GroupList> {

	private String parentId;

	/**
	 * Written on the worker thread and read in showGroups; when true, the result is not read.
	 */
	private boolean failed = false;
	final AddressBookDepartActivity activity;

	DepartLoadTask(AddressBookDepartActivity activity, String parentId) {
		this.activity = activity;
		// A null or empty parent id becomes "0", and that value is what the request is sent with.
		this.parentId = TextUtils.isEmpty(parentId) ? "0" : parentId;
	}

	@Override
	protected GroupList doInBackground(String... keys) {
		return loadGroups(keys);
	}

	protected GroupList loadGroups(String... keys) {
		GroupList groupList = null;
		activity.globalApp = (GlobalApp) activity.getApplication();
		try {
			// keys[0] is the search keyword, so execute must be given at least one argument.
			String reqDepartXml = XmlWrapper.getGroups(
					activity.globalApp.sessionId, parentId, activity.page, 10, keys[0],
					"LOGIN", activity.globalApp.userPhone, activity.globalApp.userId);// 构造部门分页请求XML


			String xml = HttpClientHelper.postXml(activity, reqDepartXml,
					activity.globalApp.sessionId);
			groupList = GroupListXmlParser.getGroupListXmlParser().parse(
					StringUtils.toXmlSource(xml));// 对返回XML进行解析
			// Page count from the row total and page size 10. For example, 25 rows gives 24 / 10 +
			// 1 = 3.
			activity.pageCount = ((groupList.getRowCount() - 1) / 10) + 1;
		} catch (Exception e) {
			failed = true;
		}

		return groupList;
	}

	protected void showGroups(GroupList result) {
		super.onPostExecute(result);
		activity.listView.hideLoading();// 隐藏加载状态

		if (!failed) {
			GroupInfo[] infoArray = result.getGroupinto();
			int itemCount = activity.departs.size();

			// 初始化列表数据
			for (int i = itemCount; i < infoArray.length + itemCount; i++) {
				// i starts at the current list size, so ITEM_ID carries on from the rows already
				// shown: with 10 departments listed, the first new group gets ITEM_ID 10.
				int index = i - itemCount;
				if (infoArray[index] != null) {
					boolean isSelected = false;
					if (activity.selected.size() > 0) {
						for (Map<String, String> item : activity.selected) {
							if (infoArray[index].getGroupid().equals(
									item.get("KEY_CONTACT_ID"))) {// 已选中的部门
								// The map from selected is itself added to departs, so both lists
								// hold the same object and share its flags.
								item.put("ITEM_ID", i + "");
								item.put("KEY_CONTACT_SELECTED", "1");
								activity.departs.add(item);
								isSelected = true;
								break;
							}
						}
					}
					if (!isSelected) {// 没有选中的部门
						Map<String, String> dept = new HashMap<String, String>();
						dept.put("ITEM_ID", i + "");
						dept.put("KEY_CONTACT_SELECTED", "0");
						dept.put("KEY_CONTACT_NAME", infoArray[index].getGroupname());
						dept.put("KEY_CONTACT_ID", infoArray[index].getGroupid());
						activity.departs.add(dept);
					}
				}
			}

			if (activity.departs.isEmpty()) {
				ToastUtils
						.showToast(activity, activity.getString(R.string.oa_norecord));
			}

			if (activity.page < activity.pageCount && !activity.departs.isEmpty()) {// 显示加载更多
				activity.listView.showFooter();
			} else {
				activity.listView.hideFooter();// 没有更多了，隐藏
			}

			activity.adapter.notifyDataSetChanged();// 刷新列表
			ProgressDialogHelper.getInstance().dismissDialog();
		} else {
			// A failed next page is asked for again by the next load-more.
			if (activity.page > 1) {
				activity.page--;
			}
			ProgressDialogHelper.getInstance().dismissDialog();
			ToastUtils.showToast(activity,
					activity.getString(R.string.get_data_fail));
		}
	}

	@Override
	protected void onPostExecute(GroupList result) {
		showGroups(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.listView.showLoading();
	}
}
