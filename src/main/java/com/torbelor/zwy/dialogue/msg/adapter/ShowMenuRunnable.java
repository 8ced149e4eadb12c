/*
 * Runs from the handler after a long click: it stops any voice that is playing, then opens the
 * operation menu for the listener's message.
 */
package com.torbelor.zwy.dialogue.msg.adapter;

class ShowMenuRunnable implements Runnable {

	private final MessageLongClickListener listener;

	ShowMenuRunnable(MessageLongClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.adapter.audioPlayer != null
				&& listener.adapter.audioPlayer.isPlaying()) {
			listener.adapter.audioPlayer.stop();
		}
		listener.showOperationMenu(listener.message);
	}

}
