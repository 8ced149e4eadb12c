/*
 * Switches the main tab host when one of four bottom radio buttons is clicked. Each button maps to
 * one tab tag (home, work, download, more), marks its own button selected and resets the other
 * three, so exactly one button shows the selected state after a click. Clicks from any other view
 * are ignored.
 */
package com.torbelor.zwy.module.mian;

import android.view.View;

import com.torbelor.android.R;

class TabRadioClickListener implements View.OnClickListener {

	final MainTabActivity activity;

	TabRadioClickListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.radioButton1:
			// Each case resets only the three other ids, so adding a fifth tab means adding a
			// reset line to every case.
			activity.tabHost.setCurrentTabByTag(MainTabActivity.TAB_HOME);
			MainTabActivity.selectTabState(activity, R.id.radioButton1);
			MainTabActivity.resetTabState(activity, R.id.radioButton2);
			MainTabActivity.resetTabState(activity, R.id.radioButton3);
			MainTabActivity.resetTabState(activity, R.id.radioButton4);
			break;
		case R.id.radioButton2:
			activity.tabHost.setCurrentTabByTag(MainTabActivity.TAB_WORK);
			MainTabActivity.selectTabState(activity, R.id.radioButton2);
			MainTabActivity.resetTabState(activity, R.id.radioButton1);
			MainTabActivity.resetTabState(activity, R.id.radioButton3);
			MainTabActivity.resetTabState(activity, R.id.radioButton4);
			break;
		case R.id.radioButton3:
			activity.tabHost.setCurrentTabByTag(MainTabActivity.TAB_DOWNLOAD);
			MainTabActivity.selectTabState(activity, R.id.radioButton3);
			MainTabActivity.resetTabState(activity, R.id.radioButton2);
			MainTabActivity.resetTabState(activity, R.id.radioButton1);
			MainTabActivity.resetTabState(activity, R.id.radioButton4);
			break;
		case R.id.radioButton4:
			activity.tabHost.setCurrentTabByTag(MainTabActivity.TAB_MORE);
			MainTabActivity.selectTabState(activity, R.id.radioButton4);

			MainTabActivity.resetTabState(activity, R.id.radioButton2);
			MainTabActivity.resetTabState(activity, R.id.radioButton3);
			MainTabActivity.resetTabState(activity, R.id.radioButton1);

			break;
		default:
			break;
		}
	}

}
