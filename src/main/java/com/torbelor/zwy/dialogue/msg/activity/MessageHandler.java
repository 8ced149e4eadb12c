/*
 * Applies, on the UI thread, results that background work of the conversation screen posts. It
 * switches on msg.what: 0 after messages reload, 1 after an upload completes, 2 to store and play
 * a voice clip, 3 to redraw the list, and 4 for a failed send. What 5 and 6 show and hide the
 * voice play-mode controls, including the proximity sensor.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torbelor.zwy.dialogue.model.ChatRecord;
import com.torbelor.zwy.utils.StringUtils;

/**
 * 此类说明 会话详情界面的Handler
 * 
 */
class MessageHandler extends Handler {

	final ConversationDetailActivity activity;

	MessageHandler(ConversationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		switch (msg.what) {
			case 0:
				// After a reload the input is cleared, the list is rebound and scrolled to its
				// end, and a record with a zero count is written for this conversation through
				// removeDialogueSession.
				activity.messageEdit.setText("");
				activity.messageAdapter.setMessages(activity.messages);
				activity.messageList.setSelection((activity.messages.size()));
				ChatRecord chatRecord = new ChatRecord();
				chatRecord.setId(activity.conversationId);
				chatRecord.setCount(0);
				activity.app.databaseHelper.removeDialogueSession(chatRecord);
				break;
			case 1:
				// Status becomes the pending record's duration, the value the send tasks use as
				// send state, and insertTime becomes its time. Integer.parseInt and Long.valueOf
				// throw if either is missing or non-numeric.
				String fileUrl = bundle.getString("fileUrl");
				String status = bundle.getString("status");
				if (!StringUtils.isEmpty(fileUrl)) {
					activity.pendingRecord.setKeyword(fileUrl);
				}
				activity.pendingRecord.setDuration(Integer.parseInt(status));
				activity.pendingRecord.setTime(Long.valueOf(bundle.getString("insertTime")));
				activity.sendRecord(activity.pendingRecord,
						2, -1);// 同步发送信息
				break;
			case 2:
				// Missing keys fall back to empty strings, so the database update and the player
				// get empty strings instead of null.
				String voiceUrl = bundle.getString("voiceUrl") != null ? bundle
						.getString("voiceUrl") : "";
				String voicePath = bundle.getString("voicePath") != null ? bundle
						.getString("voicePath") : "";
				activity.app.databaseHelper.updateMessageText(voiceUrl, voicePath);
				activity.voicePlayer.play(voicePath);
				break;
	
			case 3:
				activity.messageAdapter.notifyDataSetChanged();
				break;
			case 4:
				// arg1 carries the id of the failed event; no record is passed.
				int eventId = msg.arg1;
				activity.sendRecord(null,
						3, eventId);// 信息发送失败
				break;
			case 5:
				// In play mode 1 each what 5 registers the proximity sensor listener, and what 6
				// unregisters it. In other modes the layout is shown only while playModeFlag is
				// true, and that flag is cleared and saved as false, so later 5s do nothing.
				if(activity.playMode == 1)
				{
					activity.playModeLayout.setVisibility(View.VISIBLE);// 语音显示
					activity.sensorManager.registerListener(activity,activity.proximitySensor,SensorManager.SENSOR_DELAY_NORMAL);
				}else
				{
					if(activity.playModeFlag)
					{
						activity.playModeFlag = false;
						SharedPreferences shared = activity.getSharedPreferences("sensor_model_name", Activity.MODE_PRIVATE);
						SharedPreferences.Editor shareEditor = shared.edit();
						shareEditor.putBoolean("sensor_model_key_flag", activity.playModeFlag);
						// commit writes synchronously on the UI thread and returns only after the
						// preference is stored.
						shareEditor.commit();
						activity.playModeLayout.setVisibility(View.VISIBLE);// 语音显示
					}
				}
				break;
			case 6:
				activity.detailLayout.setVisibility(View.VISIBLE);// 打字聊天显示
				activity.detailImage.setVisibility(View.GONE);
				activity.playModeLayout.setVisibility(View.GONE);
				if(activity.playMode == 1)
				{
					activity.sensorManager.unregisterListener(activity);
				}
				break;
			default:
				break;
		}
	}
}
