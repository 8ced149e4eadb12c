/*
 * Tab container for the mailbox module. It adds two tabs, each hosting a whole activity: the
 * handling list and the audit list. Each tab is tagged by its label string. The handling tab is
 * selected, and a RadioTabController switches tabs from two buttons whose ids and tags are given
 * as index-aligned arrays: button0 with the handling tag, button1 with the audit tag.
 */
package com.torbelor.zwy.module.mailbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseTabActivity;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.RadioTabController;

/**
 * 公共邮箱模块
 * 
 */
public class MailboxActivity extends BaseTabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mailbox);
        loadPersonalInfo(this);
        
        AppUtils.bindBackButtons(this);
        AppUtils.setTitleText(this,getString(R.string.btn_main_mail));
		AppUtils.bindBackButtons(this);
		
		TabHost tabHost = getTabHost();

		// The tag is the label string, the same string passed to setCurrentTabByTag and to the tab
		// controller below.
		tabHost.addTab(tabHost.newTabSpec(getString(R.string.btn_main_do)).setIndicator(createTabIndicator(R.drawable.tabwidget_bg1, R.string.btn_main_do, R.color.zwy_bg)).setContent(
				new Intent(this, MaiboxTransactionActivity.class)));

		tabHost.addTab(tabHost.newTabSpec(getString(R.string.btn_main_audit)).setIndicator(createTabIndicator(R.drawable.tabwidget_bg2, R.string.btn_main_audit, R.color.text_blue)).setContent(
				new Intent(this, MailboxInterrogateActivity.class)));

		tabHost.setCurrentTab(0);
		tabHost.setCurrentTabByTag(getString(R.string.btn_main_do));

		// 标签切换按钮
		new RadioTabController(this, tabHost, R.id.group, new int[] { R.id.button0, R.id.button1 }, new String[] { getString(R.string.btn_main_do), getString(R.string.btn_main_audit),  });

	}

	/**
	 * Builds a tab header from the common tab layout with the given background, label and text
	 * color resources.
	 */
	private View createTabIndicator(int resId, int textId, int colorId) {
		View view = LayoutInflater.from(this).inflate(R.layout.common_tabwidget, null);
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.title_relative_layout);
		linearLayout.setBackgroundResource(resId);
		((TextView) view.findViewById(R.id.title_text)).setText(textId);
		((TextView) view.findViewById(R.id.title_text)).setTextColor(getResources().getColor(colorId));
		return view;
	}
}
