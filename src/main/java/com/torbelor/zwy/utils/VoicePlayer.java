/*
 * Plays local audio files, with at most one MediaPlayer held in player. play stops any current
 * playback first. Natural completion and stop both release the player and then forward to
 * completionListener, so the listener hears about a playback whether it finished or was stopped. A
 * failed start is logged and the player released without calling the listener.
 */
package com.torbelor.zwy.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 语音播放器：同一时间只播放一段语音
 */
public class VoicePlayer {

	private Context context;
	private MediaPlayer player;
	private MediaPlayer.OnCompletionListener completionListener;
	private PlayCallback playCallback;

	public VoicePlayer(Context context) {
		this.context = context;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		this.completionListener = listener;
	}

	public void setPlayCallback(PlayCallback callback) {
		this.playCallback = callback;
	}

	/**
	 * 播放本地语音文件，正在播放的先停止
	 */
	public void play(String path) {
		stop();
		MediaPlayer mp = new MediaPlayer();
		// player is assigned before prepare so that the catch can release it if setup fails.
		player = mp;
		try {
			mp.setDataSource(path);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer finished) {
					// The player is released before the listener is called, so isPlaying already
					// returns false inside the listener.
					release();
					if (completionListener != null) {
						completionListener.onCompletion(finished);
					}
				}
			});
			// prepare() is synchronous: it loads the file on the calling thread before start.
			mp.prepare();
			mp.start();
			if (playCallback != null) {
				playCallback.onStarted();
			}
		} catch (Exception e) {
			ContextLogger.logError(context, "语音播放失败：" + path, e);
			release();
		}
	}

	public boolean isPlaying() {
		try {
			return player != null && player.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	/**
	 * 停止播放，并按播放结束通知
	 */
	public void stop() {
		if (player != null) {
			// A local copy is needed because release() sets player to null before the listener is
			// told which player stopped.
			MediaPlayer stopped = player;
			try {
				stopped.stop();
			} catch (IllegalStateException e) {
				// 未开始播放
			}
			release();
			if (completionListener != null) {
				completionListener.onCompletion(stopped);
			}
		}
	}

	public void release() {
		if (player != null) {
			// Setting the field to null makes later release, stop and isPlaying calls no-ops.
			player.release();
			player = null;
		}
	}
}
