/*
 * Posted by DelayedClickListener, it hands the clicked view to the list's page listener
 * onLoadMore.
 */
package com.torbelor.zwy.module.addressbook;

import android.view.View;

class DelayedClickRunnable implements Runnable {
	final DelayedClickListener owner;
	private final View view;

	DelayedClickRunnable(DelayedClickListener owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
		owner.listView.pageListener.onLoadMore(view);
	}
}
