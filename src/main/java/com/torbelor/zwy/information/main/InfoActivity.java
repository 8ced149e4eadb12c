/*
 * Tab container for the information section, with a news tab hosting NewsActivity and a joke tab
 * hosting JokeActivity. The first tab shown comes from the intent's "start" extra, default 0. A
 * RadioTabController links radio buttons button0 and button1 in group to the tags news and joke.
 */
package com.torbelor.zwy.information.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseTabActivity;
import com.torbelor.zwy.information.joke.JokeActivity;
import com.torbelor.zwy.information.news.NewsActivity;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.RadioTabController;

public class InfoActivity extends BaseTabActivity {

	// 标签页
	private TabHost tabHost;

	// 标示新闻、笑话选中哪一项
	private int startTab = 0;

	private void initTabs() {
		// 0 selects news and 1 joke, matching the order the tabs are added below.
		startTab = getIntent().getIntExtra("start", 0);
		tabHost = getTabHost();
		// news_information
		TabHost.TabSpec tabSpec1 = tabHost.newTabSpec("news").setIndicator(
				"news");
		Intent newsIntent = new Intent(this, NewsActivity.class);
		tabSpec1.setContent(newsIntent);
		tabHost.addTab(tabSpec1);

		// joke_information
		TabHost.TabSpec tabSpec2 = tabHost.newTabSpec("joke").setIndicator(
				"joke");
		Intent userInforIntent = new Intent(this, JokeActivity.class);
		tabSpec2.setContent(userInforIntent);
		tabHost.addTab(tabSpec2);
		// setCurrentTab needs both tabs added first; the same startTab goes to RadioTabController
		// so the checked button matches the shown tab.
		tabHost.setCurrentTab(startTab);
		RadioTabController radioButtonController = new RadioTabController(
				InfoActivity.this, tabHost, R.id.group, new int[] {
						R.id.button0, R.id.button1 },
				new String[] { "news", "joke" }, startTab);
		AppUtils.setTitleText(this, getResources().getString(R.string.info));
		AppUtils.bindBackButtons(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.information_main_layout);
		initTabs();
	}
}
