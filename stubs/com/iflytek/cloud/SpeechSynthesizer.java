package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * 语音云 SDK 的替身：语音合成（朗读）。不发声，只按文字长度计时：
 * 开始时报告 onSpeakBegin，读完（每字 50 毫秒）时报告 onCompleted(null)；回调在主线程上到来。
 */
public class SpeechSynthesizer {

	/** 替身中每个字的朗读时长（毫秒） */
	static final long MILLIS_PER_CHAR = 50L;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final HashMap<String, String> params = new HashMap<String, String>();

	private SynthesizerListener listener;

	private boolean speaking;

	private SpeechSynthesizer() {
	}

	public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
		SpeechSynthesizer synthesizer = new SpeechSynthesizer();
		if (listener != null) {
			synthesizer.handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(0);
				}
			});
		}
		return synthesizer;
	}

	public boolean setParameter(String key, String value) {
		params.put(key, value);
		return true;
	}

	/**
	 * 开始朗读，返回 0 表示已开始；正在读的内容被新的取代
	 */
	public int startSpeaking(final String text, final SynthesizerListener listener) {
		handler.removeCallbacksAndMessages(null);
		this.listener = listener;
		speaking = true;
		final int length = text == null ? 0 : text.length();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onSpeakBegin();
				}
			}
		});
		// Progress comes as one onSpeakProgress at the end and onBufferProgress never fires,
		// whereas the iFlytek SDK reports both repeatedly while it synthesizes and plays.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				speaking = false;
				if (listener != null) {
					listener.onSpeakProgress(100, 0, length);
					listener.onCompleted(null);
				}
			}
		}, length * MILLIS_PER_CHAR);
		return 0;
	}

	/**
	 * 停止朗读，不再有回调
	 */
	public void stopSpeaking() {
		handler.removeCallbacksAndMessages(null);
		speaking = false;
	}

	/**
	 * 暂停朗读：未读完的部分不再报告完成
	 */
	public void pauseSpeaking() {
		if (speaking) {
			handler.removeCallbacksAndMessages(null);
			speaking = false;
			if (listener != null) {
				listener.onSpeakPaused();
			}
		}
	}

	public boolean destroy() {
		stopSpeaking();
		listener = null;
		return true;
	}
}
