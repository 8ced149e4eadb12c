/*
 * Runs on the activity's handler after refreshList's delay, reloading the records from the
 * database into the adapter and redrawing the list. An empty result leaves the old rows on screen,
 * since setItems ignores empty lists.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.phone;

class PhoneRefreshRunnable implements Runnable {
	/** 持有此Runnable的Activity */
	final PhoneAvoidActivity activity;

	PhoneRefreshRunnable(PhoneAvoidActivity activity) {
		this.activity = activity;
	}

	/** 调用activity的adapter重新setItems获取数据，并更新数据 */
	@Override
	public void run() {
		this.activity.callAdapter.setItems(this.activity.getCallList());
		this.activity.callAdapter.notifyDataSetChanged();
	}
}
