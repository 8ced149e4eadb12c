package com.torbelor.zwy.dialogue.exutils_chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.torbelor.resources.DrawableResources;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EmojiSpans handles the creation of SpannableStrings which include the
 * required span types in order to represent a chat message containing emoji
 * icons or smileys.
 * 
 */
public class EmojiSpans {

  /**
   * Matches zb000 to zb099 and zb100 to zb107.
   */
  public static String zbCodePattern = "zb0[0-9]{2}|zb10[0-7]";
  /**
   * Matches za000 to za099, and also zb100 to zb107.
   */
  public static String zaCodePattern = "za0[0-9]{2}|zb10[0-7]";

  /**
   * buildStaticEmojiSpannable returns a <code>SpannableString</code> of the
   * message specified, with emoji characters scaled as specified
   * in <code>DisplayConfig</code> and including static
   * <code>ImageSpan</code> spans for each emoji icon found.
   */
  public static SpannableString buildStaticEmojiSpannable(Context context, String msg, int faceNum) {
      SpannableString spannable = new SpannableString(msg);
      Pattern pattern = Pattern.compile(zaCodePattern, Pattern.CASE_INSENSITIVE);
      try {
        EmojiSpans.applyStaticEmojiSpans(context, spannable, pattern, 0, faceNum);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    return spannable;
  }

  /**
   * buildAnimatedEmojiSpannable returns a <code>SpannableString</code> of the
   * message specified, with emoji characters scaled as specified
   * in <code>DisplayConfig</code> and including animated
   * <code>ImageSpan</code> spans for each emoji icon found.
   */
  public static SpannableString buildAnimatedEmojiSpannable(Context context, String string, Hashtable drawableCache,
      Vector animations, int faceNum) {
    SpannableString spannable = new SpannableString(string);
    Pattern pattern = Pattern.compile(zbCodePattern, Pattern.CASE_INSENSITIVE);
    try {
      EmojiSpans.applyAnimatedEmojiSpans(context, spannable, pattern, 0, drawableCache, animations, faceNum);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return spannable;
  }

  /**
   * Apply static emoji spans to a SpannableString. The given SpannableString
   * will be modified for the first match found at or after
   * <code>lastMatchEndIndex</code>, and a recursive call will be made to
   * check for any additional matches to the pattern.
   */
  public static void applyStaticEmojiSpans(Context context, SpannableString spannable, Pattern pattern,
                                          int lastMatchEndIndex, int faceNum) throws IllegalAccessException,
      NoSuchFieldException {
    // Each call rescans from the start. It spans the first match at or after lastMatchEndIndex
    // whose id is non-zero, then recurses from that match's end. For "za001za002", this call spans
    // 0-5 and the nested call spans 5-10. Since 10 equals the length, recursion stops.
    Matcher m = pattern.matcher(spannable);
    while (m.find()) {
      String key = m.group();
      if (m.start() >= lastMatchEndIndex) {
        // The matched code is the name of the field holding the resource id
        int resourceId = Integer.parseInt(DrawableResources.class.getDeclaredField(key.toLowerCase(Locale.ROOT)).get(null).toString());
        if (resourceId != 0x0) {
          Drawable drawable = context.getResources().getDrawable(resourceId);
          // With emojiScale 0.5, a 48x48 drawable is bounded to 24x24.
          drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * DisplayConfig.emojiScale),
                             (int) (drawable.getIntrinsicHeight() * DisplayConfig.emojiScale));
          ImageSpan span = null;
          if (faceNum == 1)
            span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
          else
              span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
          int spanStart = m.start();
          int spanEnd = spanStart + key.length();
          spannable.setSpan(span, m.start(), spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          if (spanEnd < spannable.length()) {
            // Recursive call in the case where the passed
            // pattern has multiple matches
            applyStaticEmojiSpans(context, spannable, pattern, spanEnd, faceNum);
          }
          break;
        }
      }
    }
  }

  /**
   * Apply animated emoji spans to a SpannableString. The given SpannableString
   * will be modified for each match found at or after
   * <code>lastMatchEndIndex</code>. Animated drawables are cached per
   * resource id and each one is added to <code>animations</code> once.
   */
  public static void applyAnimatedEmojiSpans(Context context, SpannableString spannable, Pattern pattern,
                                            int lastMatchEndIndex, Hashtable drawableCache, Vector animations,
                                            int faceNum) throws IllegalAccessException, NoSuchFieldException {
    // This is a single pass: lastMatchEndIndex only filters out earlier matches, and a zero id is
    // skipped.
    Matcher m = pattern.matcher(spannable);
    while (m.find()) {
      String key = m.group();
      if (m.start() < lastMatchEndIndex)
        continue;
      // The matched code is the name of the field holding the resource id
      int resourceId = Integer.parseInt(DrawableResources.class.getDeclaredField(key.toLowerCase(Locale.ROOT)).get(null).toString());
      if (resourceId != 0x0) {
        AnimatedEmoji animatedEmoji = null;
        // There is one AnimatedEmoji per resource id. It is shared by every occurrence and by
        // later messages that use the same cache, so repeats animate in step.
        if (drawableCache.containsKey(resourceId)) {
          animatedEmoji = (AnimatedEmoji) drawableCache.get(resourceId);
        }
        else {
          animatedEmoji = new AnimatedEmoji(context, resourceId);
          drawableCache.put(resourceId, animatedEmoji);
        }
        ImageSpan span = null;
        if (faceNum == 1)
          span = new ImageSpan(animatedEmoji, ImageSpan.ALIGN_BOTTOM);
        else
          span = new ImageSpan(animatedEmoji, ImageSpan.ALIGN_BASELINE);
        int spanStart = m.start();
        int spanEnd = spanStart + key.length();
        spannable.setSpan(span, m.start(), spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each drawable is listed once, so the view's loop advances it once per tick however often
        // it appears.
        if (!animations.contains(animatedEmoji))
          animations.add(animatedEmoji);
      }
    }
  }
}
