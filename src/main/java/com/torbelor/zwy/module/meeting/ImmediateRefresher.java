/*
 * Runs on the fragment's handler after each resume. It replaces the adapter's contacts with the
 * merged contacts and groups from the application's list under the fragment's groupKey.
 */
package com.torbelor.zwy.module.meeting;

import com.torbelor.zwy.utils.AppUtils;

class ImmediateRefresher implements Runnable {
	final ImmediatelyFragment fragment;

	ImmediateRefresher(ImmediatelyFragment immediatelyFragment) {
		fragment = immediatelyFragment;
	}

	@Override
	public void run() {
		fragment.personAdapter.setContacts(AppUtils
				.mergeContactsAndGroups(fragment.app.getMessagesByType(fragment.groupKey), fragment.app.databaseHelper, fragment.app));
	}
}
