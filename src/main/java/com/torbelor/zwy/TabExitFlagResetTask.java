/*
 * Timer task that clears BaseTabActivity's shared exitPending flag, ending its two-press exit
 * window.
 */
package com.torbelor.zwy;

import java.util.TimerTask;

class TabExitFlagResetTask extends TimerTask {
  final BaseTabActivity activity;

  TabExitFlagResetTask(BaseTabActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    BaseTabActivity.exitPending = false;
  }
}
