/*
 * Timer task that clears BaseActivity's shared exitPending flag, closing the two-press exit
 * window.
 */
package com.torbelor.zwy;

import java.util.TimerTask;

class ExitFlagResetTask extends TimerTask {
  final BaseActivity activity;

  ExitFlagResetTask(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    BaseActivity.exitPending = false;
  }
}
