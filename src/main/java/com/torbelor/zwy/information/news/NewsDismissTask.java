/*
 * Hides the given text view, dismisses the activity's popup and then clears the field. The popup
 * must be non-null when this runs.
 */
package com.torbelor.zwy.information.news;

import android.view.View;
import android.widget.TextView;

class NewsDismissTask implements Runnable {
	final NewsDetailActivityLatest activity;
	private final TextView textView;

	NewsDismissTask(NewsDetailActivityLatest detailActivityLatest, TextView textView) {
		this.activity = detailActivityLatest;
		this.textView = textView;
	}

	public void run() {
		this.textView.setVisibility(View.GONE);
		activity.popup.dismiss();
		activity.popup = null;
	}
}
