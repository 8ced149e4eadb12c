package com.torbelor.zwy.dialogue.exutils_chat;

import android.graphics.Bitmap;

/**
 * Class representing a single frame of an animated GIF
 * 
 * 
 */
class GifFrame {

	final GifDecoder owner;
	public Bitmap image; // frame image
	public int delay; // delay in milliseconds

	/**
	 * Holds one composed full-canvas frame and its delay in milliseconds.
	 */
	public GifFrame(GifDecoder owner, Bitmap itim, int d) {
		this.owner = owner;
		image = itim;
		delay = d;
	}
}
