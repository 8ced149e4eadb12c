/*
 * Forwards every click on its view to the tab activity's badgeHelper.handleClick, whichever view
 * was clicked.
 */
package com.torbelor.zwy.module.mian;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final MainTabActivity activity;

	RefreshClickListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.badgeHelper.handleClick();
	}
}
