/*
 * Click listener for the exit button that forwards to CountManageActivity.showExitDialog.
 */
package com.torbelor.zwy.menu.more;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	
	final CountManageActivity activity;
	
	ExitClickListener(CountManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showExitDialog();
	}

}
