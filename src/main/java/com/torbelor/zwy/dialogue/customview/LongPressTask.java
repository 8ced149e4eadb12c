/*
 * Runs on the Timer thread 600 ms after a touch-down on ShowRecordBar. It marks the press as long,
 * which stops the release from counting as a click. It calls the long-click listener only when the
 * stored event's raw Y is within 20 px of touchY.
 */
package com.torbelor.zwy.dialogue.customview;

import android.view.MotionEvent;

import java.util.TimerTask;

class LongPressTask extends TimerTask
{
  final ShowRecordBar bar;
  private final MotionEvent event;

  LongPressTask(ShowRecordBar paramShowRecordBar, MotionEvent paramMotionEvent)
  {
    this.bar = paramShowRecordBar;
    this.event = paramMotionEvent;
  }

  @Override
  public void run()
  {
    this.bar.longPressed = true;
    this.bar.pressTask.cancel();
    this.bar.pressTask = null;
    // The listener is invoked on the Timer thread, not the UI thread.
    if ((this.bar.longClickListener != null) && (Math.abs(this.event.getRawY() - this.bar.touchY) < 20.0F))
      this.bar.longClickListener.onLongClick(this.bar);
  }
}
