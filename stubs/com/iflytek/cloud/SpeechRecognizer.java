package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * 语音云 SDK 的替身：识别引擎。本程序只用它设置参数和上传联系人词表；
 * 初始化与词表上传的回调在主线程上到来。
 */
public class SpeechRecognizer {

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final HashMap<String, String> params = new HashMap<String, String>();

	private SpeechRecognizer() {
	}

	public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		final SpeechRecognizer recognizer = new SpeechRecognizer();
		if (listener != null) {
			recognizer.handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(0);
				}
			});
		}
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		params.put(key, value);
		return true;
	}

	/**
	 * 上传词表：替身只记下内容，随后报告成功；返回 0 表示已开始上传
	 */
	public int updateLexicon(final String name, String content, final LexiconListener listener) {
		// Success is fixed here, whereas the iFlytek SDK uploads the lexicon and can report a
		// SpeechError.
		params.put("lexicon_" + name, content);
		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onLexiconUpdated(name, null);
				}
			});
		}
		return 0;
	}

	public void cancel() {
		handler.removeCallbacksAndMessages(null);
	}

	public boolean destroy() {
		handler.removeCallbacksAndMessages(null);
		return true;
	}
}
