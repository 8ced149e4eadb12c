package com.iflytek.cloud;

/**
 * 语音云 SDK 的替身：语音合成（朗读）的回调。
 */
public interface SynthesizerListener {

	void onBufferProgress(int percent, int beginPos, int endPos, String info);

	void onCompleted(SpeechError error);

	void onSpeakBegin();

	void onSpeakPaused();

	void onSpeakProgress(int percent, int beginPos, int endPos);

	void onSpeakResumed();
}
