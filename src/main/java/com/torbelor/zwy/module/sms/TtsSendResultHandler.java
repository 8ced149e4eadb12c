/*
 * Shows the outcome of an SMS or TTS send on the owning send fragment. A message with what 1 shows
 * the "resultDec" text. A message with what 0 shows the server's message when resultcode is "1" or
 * respCode is non-zero. Otherwise it clears the stored recipients for the map's "index", empties
 * the recipient list and content, and shows a success text chosen by "type".
 */
package com.torbelor.zwy.module.sms;

import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 接收发送短信/TTS结果的Handler
 */
class TtsSendResultHandler extends Handler {
	
	final SmsSendFragment owner;
	
	TtsSendResultHandler(SmsSendFragment owner){
		this.owner = owner;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		HashMap<String, Object> resultMap = (HashMap<String, Object>)msg.obj;
		switch (msg.what) {
		case 0:
			RespInfo respInfo = (RespInfo) resultMap.get("data");
			String sendType = (String)resultMap.get("type");
			// resultcode is checked first, so its error message is shown even when respCode is
			// non-zero as well.
			if (respInfo.getResultcode().equals("1")) {
				ToastUtils.showToast(owner.getActivity(), respInfo.getErrormsg());
			} else if (respInfo.getRespCode() != 0) {
				ToastUtils.showToast(owner.getActivity(), respInfo.getRespMessage());
			} else {
				String index = (String)resultMap.get("index");
				owner.app.getMessagesByType(index).clear();
				owner.personAdapter.setContacts((List) null);
				owner.personAdapter.notifyDataSetChanged();
				owner.contentText.setText("");
				// Any type other than "sms", such as "tts", gets the TTS success text.
				if ("sms".equals(sendType)) {
					ToastUtils.showToast(owner.getActivity(), owner.getActivity().getString(R.string.sms_send_success) ,250);
				} else {
					ToastUtils.showToast(owner.getActivity(), owner.getActivity().getString(R.string.tts_send_success) ,250);
				}
			}					
			break;
		case 1:
			String resultDec = (String) resultMap.get("resultDec");
			ToastUtils.showToast(owner.getActivity(), resultDec);
			break;
		}
	}
}
