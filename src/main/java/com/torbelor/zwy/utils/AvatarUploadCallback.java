/*
 * HTTP response handler for an avatar upload: it toasts when the upload starts and when it fails,
 * and on a non-empty response passes the response text to the caller's Handler as message what 0
 * under the bundle key "avatarUrl". An empty response sends nothing, so the handler only hears
 * about success.
 */
package com.torbelor.zwy.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 头像上传侦听器
 */
class AvatarUploadCallback extends AsyncHttpResponseHandler {
	private final Activity activity;
	private final Handler handler;

	AvatarUploadCallback(Handler handler, Activity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		ToastUtils.showToast(activity, "正在上传,请耐心等待上传...");
	}

	@Override
	public void onSuccess(String response) {
		LogUtils.logDebug("wk","上传图片路径 response= " + response);
		if (!StringUtils.isEmpty(response)) {
			Message msg = Message.obtain(handler);
			Bundle bundle = new Bundle();
			bundle.putString("avatarUrl", response);
			msg.setData(bundle);
			msg.what = 0;
			msg.sendToTarget();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtils.showToast(activity, "上传失败,请重试...");
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
