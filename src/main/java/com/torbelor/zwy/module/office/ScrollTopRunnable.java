/*
 * Scrolls the detail screen's scroll view back to its top-left corner when run.
 */
package com.torbelor.zwy.module.office;

class ScrollTopRunnable implements Runnable {
    final WorkAttentionDetail detail;

    ScrollTopRunnable(WorkAttentionDetail detail) {
        this.detail = detail;
    }
    
    public void run()
    {
        detail.scrollView.scrollTo(0, 0);
    }
}
