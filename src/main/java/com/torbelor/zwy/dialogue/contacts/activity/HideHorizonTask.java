/*
 * Runnable that hides the contacts screen's letter overlay by setting it to GONE.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.view.View;

class HideHorizonTask implements Runnable {
	 
		final ContactsActivity activity;

		HideHorizonTask(ContactsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.overlay.setVisibility(View.GONE);
		}

	 
	
}
