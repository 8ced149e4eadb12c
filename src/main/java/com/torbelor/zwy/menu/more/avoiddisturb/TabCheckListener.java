/*
 * Forwards each check change in the radio group to the activity, switching the hosted tab first
 * and then restyling the buttons.
 */
package com.torbelor.zwy.menu.more.avoiddisturb;

import android.widget.RadioGroup;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final AvoidDisturbTabActivity activity;

	TabCheckListener(AvoidDisturbTabActivity avoidDisturbTabActivity) {
		activity = avoidDisturbTabActivity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.selectTab(checkedId);
		activity.highlightTab(checkedId);
	}
}
