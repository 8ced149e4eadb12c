/*
 * Handles the two tab headers and the add button of the list screen. A tab click restyles the
 * headers, switches the visible list and only then records the new currentTab. Clicking the tab
 * already shown does nothing. The add button opens a dialog of three options, and their order sets
 * the index that AddOptionDismissListener switches on.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.blackwhitelist;

import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.view.OptionListDialog;

import java.util.ArrayList;
import java.util.List;

class AvoidListClickListener implements View.OnClickListener {

	final AvoidListActivity activity;

	AvoidListClickListener(AvoidListActivity avoidListActivity) {
		activity = avoidListActivity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.avoid_tab_black:
			if (activity.currentTab != 0) {
				activity.styleTabs(R.id.avoid_tab_black);
				activity.switchList(0);
				activity.currentTab = 0;
			}
			break;
		case R.id.avoid_tab_white:
			if (activity.currentTab != 1) {
				activity.styleTabs(R.id.avoid_tab_white);
				activity.switchList(1);
				activity.currentTab = 1;
			}
			break;

		case R.id.avoid_title_add_layout:
			// 弹出提示选择框,允许用户选择添加方式
			List contents = new ArrayList();
			contents.add("\u5355\u4f4d\u8054\u7cfb\u4eba");
			contents.add("\u672c\u5730\u8054\u7cfb\u4eba");
			contents.add("\u624b\u52a8\u6dfb\u52a0");
			final OptionListDialog dialog = new OptionListDialog(activity,
					"\u8bf7\u9009\u62e9\u64cd\u4f5c", contents);
			dialog.show();
			// 为dialog添加关闭事件监听
			dialog.setOnDismissListener(new AddOptionDismissListener(this,
					dialog));

			break;
		}
	}

}
