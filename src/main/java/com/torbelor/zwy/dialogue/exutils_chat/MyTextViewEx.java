package com.torbelor.zwy.dialogue.exutils_chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torbelor.android.R;

import java.util.Hashtable;
import java.util.Vector;

/**
 * MyTextViewEx extends the Android TextView class to display messages<br>
 * containing emoji icons. A background thread loop steps every animated<br>
 * emoji shown in this view by calling its <code>run</code> method and then<br>
 * <code>postInvalidate</code>, causing the view to be redrawn.
 */
public class MyTextViewEx extends TextView implements Runnable {

  /**
   * This flag is static, so it governs the animation thread of every instance. Once it is false,
   * all loops exit, and views created later end their threads at once.
   */
  public static boolean running = true;
  private final int delayMillis = 200; // Delay milliseconds
  private Vector animations;
  private Hashtable drawableCache;
  private volatile Thread animThread;
  
  private Context context = null;

  public MyTextViewEx(Context context) {
    super(context);
    this.context = context;
    this.animations = new Vector();
    this.drawableCache = new Hashtable();
    animThread = new Thread(this);
    animThread.start();
  }

  public MyTextViewEx(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    this.animations = new Vector();
    this.drawableCache = new Hashtable();
    animThread = new Thread(this);
    animThread.start();
  }

  private void pauseBriefly() {
    try {
      Thread.sleep(delayMillis);
    }
    catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  /**
   * 設置消息内容
   * 
   * @param msg
   * @param faceNum
   *          span alignment (1: bottom, otherwise baseline)
   */
  public void setEmojiText(String msg, int faceNum) {
    if (animations != null) {
      if (animations.size() > 0)
        animations.clear();
      
      // The resource must parse as an integer. A value of 1 picks static spans with "za" codes;
      // anything else picks animated spans with "zb" codes.
      int emoji_type = Integer.valueOf(context.getString(R.string.biao_qing_type));
      if (emoji_type == 1)
        this.setText(EmojiSpans.buildStaticEmojiSpannable(context, msg.replace("_e_za", "za"), faceNum));
      else
        this.setText(EmojiSpans.buildAnimatedEmojiSpannable(context, msg.replace("_e_za", "zb"), drawableCache, animations,
                                                            faceNum));
    }
    else {
      animations = new Vector();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (animThread == null) {
      animThread = new Thread(this);
      animThread.start();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    animThread = null;
    super.onDetachedFromWindow();
  }

  @Override
  public void run() {
    // Every 200 ms, while the window has focus, this advances each animation one step and requests
    // a redraw from this background thread.
    while (running && animThread == Thread.currentThread()) {
      // Don't bother rendering when we don't have focus
      if (super.hasWindowFocus()) {
        synchronized (animations) {
          for (int i = 0; i < animations.size(); i++) {
            // Render each frame of animation
            ((AnimatedEmoji) animations.get(i)).run();
          }
        }
        postInvalidate();
      }
      pauseBriefly();
    }
  }
}
