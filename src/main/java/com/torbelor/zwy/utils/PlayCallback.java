/*
 * Single-method callback that VoicePlayer invokes right after playback has started.
 */
package com.torbelor.zwy.utils;

/**
 * 语音开始播放的回调
 */
public interface PlayCallback {

	void onStarted();
}
