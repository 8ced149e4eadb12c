package com.torbelor.zwy.dialogue.exutils_chat;

/**
 * DisplayConfig stores static display settings shared by the chat views.
 * 
 */
public class DisplayConfig {

  /**
   * These static settings are shared. emojiScale applies only to drawables created after it
   * changes.
   */
  public static boolean emojiEnabled = true;
  public static boolean smoothScrolling = true;

  /** Emoji icon scale */
  public static float emojiScale = 0.5f;
  public static int emojiFrameIndex = 0;
  public static int emojiIndex = 0;
  public static int selectionIndex = 0;
}
