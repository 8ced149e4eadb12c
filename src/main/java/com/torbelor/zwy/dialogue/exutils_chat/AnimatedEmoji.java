package com.torbelor.zwy.dialogue.exutils_chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

/**
 * AnimatedEmoji extends <code>AnimationDrawable</code> in order to define an
 * emoji icon, decoded from a GIF resource and scaled as specified in
 * <code>DisplayConfig</code>, which animates when its <code>run</code> method
 * is called by <code>MyTextViewEx</code>.
 * 
 */
public class AnimatedEmoji extends AnimationDrawable {

	/**
	 * Creates a new AnimatedEmoji backed by the given resource id, using the
	 * given context to get the associated resources.
	 */
	public AnimatedEmoji(Context context, int resId) {
		GifDecoder decoder = new GifDecoder();
		decoder.decode(context.getResources().openRawResource(resId));
		// A GIF with no frames leaves this drawable with no frames and empty bounds.
		if (decoder.getFrameCount() > 0) {
			BitmapDrawable frame = new BitmapDrawable(null, decoder.getFirstFrame());
			this.addFrame(frame, decoder.getDelay(0));
			for (int i = 1; i < decoder.getFrameCount(); i++) {
				// After decode, nextFrame starts at index 1, so frames are added in order.
				this.addFrame(new BitmapDrawable(null, decoder.nextFrame()), decoder.getDelay(i));
			}
			// The bounds come from the scaled first frame; for example, 40x40 at 0.5 gives 20x20.
			this.setBounds(0, 0, (int) (decoder.getFirstFrame().getWidth() * DisplayConfig.emojiScale), 
					(int) (decoder.getFirstFrame().getHeight() * DisplayConfig.emojiScale));
			frame.setBounds(this.getBounds());
			invalidateSelf();
		}
	}
}
