/*
 * Draws a bubble whose width follows value, in one of two styles, come or to, each with its own
 * background, shadow and four icon frames. The bubble is stretched from three slices of a
 * background bitmap using widths and a height that onMeasure computes, so drawing relies on a
 * prior measure pass. Icon frames advance through iconIndex by a FrameAnimTask on a static Timer.
 * Touches are split into a click or a long press by a LongPressTask scheduled 600 ms after
 * touch-down. Bitmaps and the Timer are static, so they are created once and shared by every
 * instance.
 */
package com.torbelor.zwy.dialogue.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.torbelor.android.R;

import java.util.Timer;
import java.util.TimerTask;

public class ShowRecordBar extends View
{
  private Context context;
  /**
   * Static, so decoded by the first instance's loadBitmaps and then reused by every bar.
   */
  private static Bitmap comeBitmap;
  private static Bitmap toBitmap;
  private static Bitmap comeShadow;
  private static Bitmap toShadow;
  private static Bitmap[] comeIcons;
  private static Bitmap[] toIcons;
  private int bitmapWidth;
  private int middleWidth;
  private int rightWidth;
  private int leftWidth;
  private int bitmapHeight;
  /**
   * Drives the bubble width through calcBarWidth; the default of 20 gives 40% of the screen width.
   */
  private int value = 20;
  private boolean come;
  /**
   * True from touch-down until release or cancel; while true, onDraw lays the shadow over the
   * bubble.
   */
  private boolean pressed;
  private int topMargin;
  private int iconWidth;
  private int iconHeight;
  private Paint paint;
  private View.OnClickListener clickListener;
  View.OnLongClickListener longClickListener;
  private String filePath;
  private boolean running;
  private int screenWidth;
  private int viewHeight;
  private int screenHeight;
  /**
   * A single Timer thread runs the frame and long-press tasks for all bars, so their effects reach
   * the screen through postInvalidate.
   */
  private static Timer timer;
  /**
   * Package-visible so LongPressTask can cancel and clear itself when it fires.
   */
  TimerTask pressTask;
  boolean longPressed;
  private TimerTask animTask;
  /**
   * Frame index into comeIcons or toIcons, kept within 0 to 3 by loadBitmaps, FrameAnimTask and
   * stopAnimation.
   */
  int iconIndex;
  /**
   * Raw Y at the last touch-down, the reference for LongPressTask's 20 px check.
   */
  float touchY;

  public ShowRecordBar(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    this.screenWidth = getScreenWidth();
    this.screenHeight = getScreenHeight();
    loadBitmaps();
  }

  private int calcBarWidth(int paramInt)
  {
    // Example with a 1080 px screen: value 20 gives min(40, 50) = 40, so 432 px; value 30 or more
    // gives 540 px. The first term is at most half the screen, so the result never exceeds 50%.
    return Math.min((int)(Math.min(paramInt + 20, 50) / 100.0F * this.screenWidth), (int)(this.screenWidth * 0.8D));
  }

  public static int dipToPx(Context paramContext, float paramFloat)
  {
    // Adds 0.5 before truncating to round to the nearest pixel: 5 dp at density 2.75 is 13.75 +
    // 0.5, which gives 14.
    return (int)(0.5F + paramFloat * paramContext.getResources().getDisplayMetrics().density);
  }

  // draws the bubble in three slices: left cap, stretched middle, right cap
  private void drawBar(Canvas paramCanvas, Bitmap paramBitmap, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      // Source slices are the left cap, a 3 px column after it stretched to middleWidth, and the
      // right cap; each is inset by topMargin at the top and bottom of the view.
      paramCanvas.drawBitmap(paramBitmap, new Rect(0, 0, this.leftWidth, this.bitmapHeight), new Rect(0, this.topMargin, this.leftWidth, this.viewHeight - this.topMargin), this.paint);
      paramCanvas.drawBitmap(paramBitmap, new Rect(this.leftWidth, 0, 3 + this.leftWidth, this.bitmapHeight), new Rect(this.leftWidth, this.topMargin, this.leftWidth + this.middleWidth, this.viewHeight - this.topMargin), this.paint);
      // The right cap comes from the last rightWidth pixels of the source, so the bitmap must be
      // at least leftWidth + 3 + rightWidth wide.
      paramCanvas.drawBitmap(paramBitmap, new Rect(this.bitmapWidth - this.rightWidth, 0, this.bitmapWidth, this.bitmapHeight), new Rect(this.leftWidth + this.middleWidth, this.topMargin, this.leftWidth + this.middleWidth + this.rightWidth, this.viewHeight - this.topMargin), this.paint);
      return;
    }
    paramCanvas.drawBitmap(paramBitmap, new Rect(0, 0, this.leftWidth, this.bitmapHeight), new Rect(0, this.topMargin, this.leftWidth, this.viewHeight - this.topMargin), this.paint);
    paramCanvas.drawBitmap(paramBitmap, new Rect(this.leftWidth, 0, 3 + this.leftWidth, this.bitmapHeight), new Rect(this.leftWidth, this.topMargin, this.leftWidth + this.middleWidth, this.viewHeight - this.topMargin), this.paint);
    paramCanvas.drawBitmap(paramBitmap, new Rect(this.bitmapWidth - this.rightWidth, 0, this.bitmapWidth, this.bitmapHeight), new Rect(this.leftWidth + this.middleWidth, this.topMargin, this.leftWidth + this.middleWidth + this.rightWidth, this.viewHeight - this.topMargin), this.paint);
  }

  private void drawComeShadow(Canvas paramCanvas)
  {
    // Called after drawCome, so the shadow covers the bubble while it is pressed.
    if (this.pressed)
      drawBar(paramCanvas, comeShadow, true);
  }

  private void drawToShadow(Canvas paramCanvas)
  {
    if (this.pressed)
      drawBar(paramCanvas, toShadow, false);
  }

  private int getScreenHeight()
  {
    DisplayMetrics localDisplayMetrics = this.context.getResources().getDisplayMetrics();
    return localDisplayMetrics.heightPixels;
  }

  private int getScreenWidth()
  {
    DisplayMetrics localDisplayMetrics = this.context.getResources().getDisplayMetrics();
    return localDisplayMetrics.widthPixels;
  }

  private void loadBitmaps()
  {
    // Insets the bubble 5 dp from the top and bottom edges of the view.
    this.topMargin = dipToPx(this.context, 5.0F);
    // Each shared bitmap is decoded only while it is still null; later instances skip decoding.
    if (comeBitmap == null)
      comeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.speaker_come_bg);
    if (toBitmap == null)
      toBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.speaker_to_bg);
    if (comeShadow == null)
      comeShadow = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.speaker_come_shadow);
    if (toShadow == null)
      toShadow = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.speaker_to_shadow);
    // Both styles are sliced with comeBitmap's width and height.
    this.bitmapWidth = comeBitmap.getWidth();
    this.bitmapHeight = comeBitmap.getHeight();
    if (comeIcons == null)
    {
      comeIcons = new Bitmap[4];
      comeIcons[0] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.speaker_come_icon_0);
      comeIcons[1] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.speaker_come_icon_1);
      comeIcons[2] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.speaker_come_icon_2);
      comeIcons[3] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.speaker_come_icon_3);
    }
    if (toIcons == null)
    {
      toIcons = new Bitmap[4];
      toIcons[0] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.speaker_to_icon_0);
      toIcons[1] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.speaker_to_icon_1);
      toIcons[2] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.speaker_to_icon_2);
      toIcons[3] = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.speaker_to_icon_3);
    }
    // The icon width is capped at 100 px and the icon height at the background's height; both
    // styles use these values.
    this.iconWidth = Math.min(comeIcons[0].getWidth(), 100);
    this.iconHeight = Math.min(comeIcons[1].getHeight(), this.bitmapHeight);
    this.leftWidth = dipToPx(this.context, 20.0F);
    this.rightWidth = dipToPx(this.context, 15.0F);
    // Starts on the last frame, 3, the same idle frame that stopAnimation restores.
    this.iconIndex = (-1 + toIcons.length);
    this.come = true;
    if (timer == null)
      timer = new Timer();
  }

  private void startLongPressTimer(MotionEvent paramMotionEvent)
  {
    this.touchY = paramMotionEvent.getRawY();
    // Replaces any pending long-press task, so only the latest touch-down can fire.
    if (this.pressTask != null)
    {
      this.pressTask.cancel();
      this.pressTask = null;
      this.longPressed = false;
    }
    this.longPressed = false;
    this.pressTask = new LongPressTask(this, paramMotionEvent);
    // A long press fires 600 ms after touch-down unless ACTION_UP cancels the task first.
    timer.schedule(this.pressTask, 600L);
  }

  public void drawCome(Canvas paramCanvas)
  {
    drawBar(paramCanvas, comeBitmap, true);
    // The shift applies to the difference, so the icon is centred vertically: a 120 px view with a
    // 60 px icon gives y = 30.
    paramCanvas.drawBitmap(comeIcons[this.iconIndex], this.leftWidth, this.viewHeight - this.iconHeight >> 1, this.paint);
  }

  private void drawTo(Canvas paramCanvas)
  {
    drawBar(paramCanvas, toBitmap, false);
    // The icon sits 1.5 icon widths in from the right edge: for a total width of 528 and iconWidth
    // 60, x = 438.
    paramCanvas.drawBitmap(toIcons[this.iconIndex], (int)(this.leftWidth + this.middleWidth + this.rightWidth - 1.5D * this.iconWidth), this.viewHeight - this.iconHeight >> 1, this.paint);
  }

  public void startAnimation()
  {
    // Ignores repeat calls while running; setRun can also set this flag without scheduling a task.
    if (this.running == true)
      return;
    int i = comeIcons.length;
    if (timer == null)
      timer = new Timer();
    if (this.animTask != null)
    {
      this.animTask.cancel();
      this.animTask = null;
    }
    this.animTask = new FrameAnimTask(this, i);
    // First frame change after 50 ms, then one every 500 ms.
    timer.schedule(this.animTask, 50L, 500L);
    this.running = true;
  }

  public void stopAnimation()
  {
    if (this.running == false)
      return;
    if (this.animTask != null)
    {
      this.animTask.cancel();
      this.animTask = null;
    }
    // Returns to the idle last frame; the redraw is posted because this may be called off the UI
    // thread.
    this.iconIndex = (-1 + comeIcons.length);
    postInvalidate();
    this.running = false;
  }

  public String getFilePath()
  {
    return this.filePath;
  }

  public int getValue()
  {
    return this.value;
  }

  @Override
  @SuppressLint({"DrawAllocation"})
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    paramCanvas.drawColor(0);
    if (this.come)
    {
      drawCome(paramCanvas);
      drawComeShadow(paramCanvas);
      return;
    }
    drawTo(paramCanvas);
    drawToShadow(paramCanvas);
  }

  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    // With a 1920 px screen and a 100 px background, i = 137; a positive measured height below
    // that, such as 120, is kept instead.
    int i = Math.max(this.bitmapHeight, this.screenHeight / 14);
    if ((getMeasuredHeight() > 0) && (getMeasuredHeight() < i))
      this.viewHeight = getMeasuredHeight();
    else
      this.viewHeight = i;
    this.middleWidth = calcBarWidth(this.value);
    // The width ignores the parent's spec and is always the two caps plus the stretched middle.
    setMeasuredDimension(this.leftWidth + this.middleWidth + this.rightWidth, this.viewHeight);
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    // Moves leave the long-press timer running.
    case MotionEvent.ACTION_DOWN:
      this.pressed = true;
      postInvalidate();
      startLongPressTimer(paramMotionEvent);
      break;
    case MotionEvent.ACTION_UP:
      // Cancelling here stops a long press that has not yet fired.
      if (this.pressTask != null)
      {
        this.pressTask.cancel();
        this.pressTask = null;
      }
      // a release counts as a click only when no long press fired
      if ((!this.longPressed) && (this.clickListener != null))
        this.clickListener.onClick(this);
      this.pressed = false;
      postInvalidate();
      break;
    case MotionEvent.ACTION_CANCEL:
      this.pressed = false;
      postInvalidate();
      break;
    default:
      break;
    }
    // Returning true for every event keeps the view receiving the moves and release that follow a
    // touch-down.
    return true;
  }

  public void setCome(boolean paramBoolean)
  {
    this.come = paramBoolean;
    postInvalidate();
  }

  public void setFilePath(String paramString)
  {
    this.filePath = paramString;
  }

  @Override
  public void setOnClickListener(View.OnClickListener paramOnClickListener)
  {
    this.clickListener = paramOnClickListener;
  }

  @Override
  public void setOnLongClickListener(View.OnLongClickListener paramOnLongClickListener)
  {
    this.longClickListener = paramOnLongClickListener;
  }

  public void setRun(boolean paramBoolean)
  {
    // Sets the flag only, without scheduling or cancelling a task.
    this.running = paramBoolean;
  }

  public void setValue(int paramInt)
  {
    // Only redraws; middleWidth, and so the width, changes at the next measure pass.
    this.value = paramInt;
    postInvalidate();
  }
}
