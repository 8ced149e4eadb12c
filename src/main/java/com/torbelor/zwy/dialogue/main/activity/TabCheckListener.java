/*
 * Maps each radio button check to its tab: it shows the tab by tag, highlights the checked button,
 * greys the other two and stores the tab index in the activity's currentTab.
 */
package com.torbelor.zwy.dialogue.main.activity;

import android.widget.RadioGroup;

import com.torbelor.android.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final DialogueMainTabActivity activity;

	TabCheckListener(DialogueMainTabActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The indices 0, 1 and 2 follow the order the tabs were added in onCreate; an unknown id
		// changes nothing.
		switch (checkedId) {
		case R.id.radioButton1:
			activity.tabHost
					.setCurrentTabByTag(DialogueMainTabActivity.MESSAGE_TAG);
			activity.selectTab(R.id.radioButton1);
			activity.resetTab(R.id.radioButton2);
			activity.resetTab(R.id.radioButton3);
			activity.currentTab = 0;
			break;
		case R.id.radioButton2:
			activity.tabHost
					.setCurrentTabByTag(DialogueMainTabActivity.CONTACT_TAG);
			activity.selectTab(R.id.radioButton2);
			activity.resetTab(R.id.radioButton1);
			activity.resetTab(R.id.radioButton3);
			activity.currentTab = 1;
			break;

		case R.id.radioButton3:
			activity.tabHost
					.setCurrentTabByTag(DialogueMainTabActivity.ME_TAG);
			activity.selectTab(R.id.radioButton3);
			activity.resetTab(R.id.radioButton2);
			activity.resetTab(R.id.radioButton1);
			activity.currentTab = 2;
			break;
		}
	}
}
