package com.iflytek.cloud;

/**
 * 语音云 SDK 的替身：引擎初始化回调，code 为 0 表示成功。
 */
public interface InitListener {

	void onInit(int code);
}
