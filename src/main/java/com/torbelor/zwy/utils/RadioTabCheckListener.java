/*
 * Keeps a TabHost in step with a RadioGroup: on each check it recolors the buttons, then switches
 * to the tab whose index in tabIds matches the checked id, first by index and then by the tag at
 * that index.
 */
package com.torbelor.zwy.utils;

import android.widget.RadioGroup;

class RadioTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	RadioTabCheckListener(RadioTabController manager) {
		this.manager = manager;
	}
	final RadioTabController manager;

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
		manager.updateTabColors(checkedId);
		int i = 0;
		int len = manager.tabIds.length;
		for (;i < len; i++) {
			if (checkedId == manager.tabIds[i]) {
				manager.tabHost.setCurrentTab(i);
				manager.tabHost.setCurrentTabByTag(manager.tabTags[i]);
			}
		}
	}

}
