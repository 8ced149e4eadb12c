/*
 * Posted to the UI thread when the current SIM serial differs from the saved one; shows the
 * SIM-changed toast only while the warning is armed, then disarms it so later keystrokes stay
 * quiet.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

class SimChangedToast implements Runnable {

	final DialInputWatcher watcher;

	SimChangedToast(DialInputWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void run() {
		if (watcher.activity.showSimWarning) {
			ToastUtils.showToast(watcher.activity, watcher.activity.getString(R.string.has_change_sim_please_go_to_update_zwy_unit_contact));
			watcher.activity.showSimWarning = false;
		}
	}

}
