/*
 * Timer task that advances ShowRecordBar's icon frame and asks for a redraw.
 */
package com.torbelor.zwy.dialogue.customview;

import java.util.TimerTask;

class FrameAnimTask extends TimerTask
{
  final ShowRecordBar bar;
  private final int frameCount;

  FrameAnimTask(ShowRecordBar paramShowRecordBar, int paramInt)
  {
    this.bar = paramShowRecordBar;
    this.frameCount = paramInt;
  }

  @Override
  public void run()
  {
    ShowRecordBar localShowRecordBar = this.bar;
    localShowRecordBar.iconIndex = (1 + localShowRecordBar.iconIndex);
    // With frameCount 4, the index runs 0, 1, 2 and then wraps to 0 when it reaches 3.
    if (this.bar.iconIndex >= -1 + this.frameCount)
      this.bar.iconIndex = 0;
    // postInvalidate, because the task runs on the Timer thread.
    this.bar.postInvalidate();
  }
}
