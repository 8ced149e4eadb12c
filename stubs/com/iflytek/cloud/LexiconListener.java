package com.iflytek.cloud;

/**
 * 语音云 SDK 的替身：词表上传回调，error 为 null 表示成功。
 */
public interface LexiconListener {

	void onLexiconUpdated(String lexiconId, SpeechError error);
}
