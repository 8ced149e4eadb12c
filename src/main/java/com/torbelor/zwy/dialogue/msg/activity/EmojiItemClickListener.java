/*
 * Turns a tapped cell of the first emoji grid into an image in the message input. The tapped
 * position selects a drawable from expressionImages and a text code from expressionCodes. The
 * drawable is scaled and attached as an ImageSpan over the code text, and the result is appended
 * to messageEdit.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.dialogue.exutils_chat.DisplayConfig;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	final ConversationDetailActivity activity;

	EmojiItemClickListener(ConversationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt,
			long paramLong) {
		// The modulo wraps the position into expressionImages: with 20 images, position 25 picks
		// image 5.
		Drawable localDrawable = activity.getResources().getDrawable(
				activity.expressionImages[paramInt % activity.expressionImages.length]);
		// Both sides are scaled by emojiScale and truncated to int: with a scale of 1.5, a
		// 40-pixel icon is drawn 60 pixels wide.
		localDrawable.setBounds(
				0,
				0,
				(int) (localDrawable.getIntrinsicWidth() * DisplayConfig.emojiScale),
				(int) (localDrawable.getIntrinsicHeight() * DisplayConfig.emojiScale));

		ImageSpan localImageSpan = new ImageSpan(localDrawable, 0);
		// The code loses its first and last characters, so a code of length n leaves n-2
		// characters of text.
		String str = new String(activity.expressionCodes[paramInt].substring(1,
				activity.expressionCodes[paramInt].length() - 1));
		SpannableString localSpannableString = new SpannableString(str);
		// The span covers exactly those n-2 characters; flag 33 is
		// Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed beside the image does not join the span.
		localSpannableString.setSpan(localImageSpan, 0,
				activity.expressionCodes[paramInt].length() - 2, 33);
		activity.messageEdit.append(localSpannableString);
	}
}
