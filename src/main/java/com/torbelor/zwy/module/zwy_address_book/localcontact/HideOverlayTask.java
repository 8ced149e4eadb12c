/*
 * Hides the letter overlay. LocalContactActivity posts it one second after the latest letter
 * selection and cancels any earlier pending run first.
 */
package com.torbelor.zwy.module.zwy_address_book.localcontact;

import android.view.View;

/**
 * 当前类注释:接口实现
 * 
 */
class HideOverlayTask implements Runnable {
	final LocalContactActivity activity;

	HideOverlayTask(LocalContactActivity contactsLocationActivity) {
		activity = contactsLocationActivity;
	}
	@Override
	public void run() {
		activity.overlayText.setVisibility(View.GONE);
	}
}
