/*
 * Posted to the UI thread when no SIM serial can be read; shows the no-SIM toast only while the
 * warning is armed, then disarms it so each keystroke does not repeat it.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

class SimMissingToast implements Runnable {

	/** 外部类 */
	final DialInputWatcher watcher;

	SimMissingToast(DialInputWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void run() {
		if (watcher.activity.showSimWarning) {
			ToastUtils.showToast(watcher.activity, watcher.activity.getString(R.string.no_sim_so_cannot_call));
			watcher.activity.showSimWarning = false;
		}
	}

}
