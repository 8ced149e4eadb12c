package com.iflytek.cloud;

/**
 * 语音云 SDK 的替身：一段识别结果（JSON 文本）。
 */
public class RecognizerResult {

	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
