/*
 * Click handler that closes WordManageListAC by finishing it on any click.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

class WordManageListCloseListener implements View.OnClickListener {
	final WordManageListAC activity;

	WordManageListCloseListener(final WordManageListAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
