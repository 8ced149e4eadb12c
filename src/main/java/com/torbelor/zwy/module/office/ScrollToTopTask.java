/*
 * Scrolls WorkInterrogateEndDetail's scroll view back to its top-left corner when run.
 */
package com.torbelor.zwy.module.office;

class ScrollToTopTask implements Runnable {
    final WorkInterrogateEndDetail detail;

    public void run() {
        detail.scrollView.scrollTo(0, 0);
    }

    ScrollToTopTask(WorkInterrogateEndDetail workinterrogateenddetail) {
        detail = workinterrogateenddetail;
    }
}
