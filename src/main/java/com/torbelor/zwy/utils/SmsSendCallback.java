/*
 * Hook object for SmsSender with no-op defaults and shouldSend returning true, so subclasses
 * override only the steps they need.
 */
package com.torbelor.zwy.utils;

/**
 * 短信发送回调类
 */
public class SmsSendCallback {

	/**
	 * 获得threadid
	 */
	public void onThreadIdReceived(Integer threadId) {};
	
	/**
	 * @return 是否允许发送
	 */
	public boolean shouldSend() {
		return true;
	}
	
	/**
	 * 发送完成
	 */
	public void onComplete() {
		
	}
	/**
	 * 发送请求处理结束（无论是否发送）
	 */
	public void onFinished() {};
}
