package com.iflytek.cloud;

/**
 * 语音云 SDK 的替身：错误码与错误说明。
 */
public class SpeechError extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	private final String description;

	public SpeechError(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
		this.description = description;
	}

	/**
	 * 错误说明，withCode 为 true 时附上错误码
	 */
	public String getPlainDescription(boolean withCode) {
		if (withCode) {
			return description + "(错误码:" + errorCode + ")";
		}
		return description;
	}

	@Override
	public String toString() {
		return getPlainDescription(true);
	}
}
