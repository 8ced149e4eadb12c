/*
 * Response handler for a chat-file or address-book upload that reports results to a Handler; a
 * null chatMessage selects address-book mode. In that mode a "false" response and any failure both
 * send what 1, and any other response sends what 2. In chat mode the JSON reply's imgPath and
 * insertTime go out with status "0", as what 4 with arg1 set to position when position is at least
 * 0, else as what 1; failures send status "2" with the current time as what 1.
 */
package com.torbelor.zwy.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torbelor.zwy.dialogue.model.SceneRecord;

import org.json.JSONObject;

/**
 * 聊天文件上传回调类
 */
class ChatUploadCallback extends AsyncHttpResponseHandler {
	private final SceneRecord chatMessage;
	private final Handler handler;
	private final int position;

	ChatUploadCallback(SceneRecord chatMessage, Handler handler, int position) {
		this.chatMessage = chatMessage;
		this.handler = handler;
		this.position = position;
	}

	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public void onSuccess(String response) {
		LogUtils.logDebug("wk","上传语音、通讯录文件响应" + response);
		if (chatMessage == null) {
			if(response.equals("false")){
				handler.sendEmptyMessage(1);
			}else{
				handler.sendEmptyMessage(2);
			}
		} else {
			if (!StringUtils.isEmpty(response)) {
				LogUtils.logDebug(AppConfig.appName, response);
				JSONObject jObj;
				try {
					jObj = new JSONObject(response);
					Message msg = Message.obtain(handler);
					Bundle b = new Bundle();
					b.putString("fileUrl", jObj.getString("imgPath"));
					b.putString("status", "0");
					b.putString("insertTime", jObj.getString("insertTime"));
					msg.setData(b);
					if (position >= 0) {
						msg.what = 4;
						msg.arg1 = position;
					} else {
						msg.what = 1;
					}
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					// A reply that is not JSON or lacks either key goes through the failure path,
					// so the handler gets status "2" and what 1 even when position is set.
					onFailure(e, response);
				}
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (chatMessage == null) {
			handler.sendEmptyMessage(1);
		} else {
			Message msg = Message.obtain(handler);
			Bundle b = new Bundle();
			b.putString("fileUrl", "");
			b.putString("status", "2");
			b.putString("insertTime", System.currentTimeMillis()+"");
			msg.setData(b);
			msg.what = 1;
			msg.sendToTarget();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
