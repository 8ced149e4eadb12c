/*
 * Turns a tapped cell of the second expression grid into an image in the message input. The tapped
 * position selects a drawable from expressionImages2 and a text code from expressionCodes2. The
 * drawable is scaled by DisplayConfig.emojiScale, attached as an ImageSpan over the code text, and
 * appended to messageEdit.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.dialogue.exutils_chat.DisplayConfig;

class StickerItemClickListener implements AdapterView.OnItemClickListener {
	final ConversationDetailActivity activity;

	StickerItemClickListener(ConversationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		// The modulo keeps the drawable index inside expressionImages2: with 12 images, position
		// 14 picks image 2.
		Drawable localDrawable = activity.getResources().getDrawable(
				activity.expressionImages2[position % activity.expressionImages2.length]);
		localDrawable.setBounds(
				0,
				0,
				(int) (localDrawable.getIntrinsicWidth() * DisplayConfig.emojiScale),
				(int) (localDrawable.getIntrinsicHeight() * DisplayConfig.emojiScale));
		ImageSpan localImageSpan = new ImageSpan(localDrawable, 0);
		// The code loses its first and last characters, so a 6-character code leaves 4 characters
		// of text.
		String str = new String(activity.expressionCodes2[position].substring(1,
				activity.expressionCodes2[position].length() - 1));
		SpannableString localSpannableString = new SpannableString(str);
		
		// The span covers exactly those characters; flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
		// so text typed beside the sticker is not drawn as part of it.
		localSpannableString.setSpan(localImageSpan, 0,
				activity.expressionCodes2[position].length() - 2, 33);
		activity.messageEdit.append(localSpannableString);
	}
}
