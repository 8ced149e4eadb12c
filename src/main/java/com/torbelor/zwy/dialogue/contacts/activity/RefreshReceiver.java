/*
 * Broadcast receiver that starts a full, non-search contacts load when it receives
 * ActionConstants.REFRESH_ACTION; it ignores every other action.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbelor.zwy.view.ActionConstants;

class RefreshReceiver extends BroadcastReceiver {
	 
		final ContactsActivity activity;

		RefreshReceiver( ContactsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ActionConstants.REFRESH_ACTION))
				activity.loadContacts(activity, false);

		}

	
}
