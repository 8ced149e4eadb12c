/*
 * Scrolls the detail base screen's scroll view back to the top-left corner when run, e.g. after
 * posting it to the view.
 */
package com.torbelor.zwy.module.office;

class ScrollToTopRunnable implements Runnable {

	final DetailBase detail;

	ScrollToTopRunnable(DetailBase detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		detail.scrollView.scrollTo(0, 0);
	}
}
