/*
 * Runs on the fragment's handler after each resume. It replaces the adapter's contacts with
 * AppUtils.mergeContactsAndGroups of the application's list under the fragment's groupKey, using
 * the app's database helper.
 */
package com.torbelor.zwy.module.meeting;

import com.torbelor.zwy.utils.AppUtils;

class AppointmentRefresher implements Runnable {
	final AppointmentFragment fragment;

	AppointmentRefresher(AppointmentFragment appointmentFragment) {
		fragment = appointmentFragment;
	}

	@Override
	public void run() {
		fragment.personAdapter.setContacts(AppUtils
				.mergeContactsAndGroups(fragment.app
						.getMessagesByType(fragment.groupKey), fragment.app.databaseHelper, fragment.app));
	}
}
