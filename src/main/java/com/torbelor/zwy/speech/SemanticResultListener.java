/*
 * Turns each semantic result string from the dialog into a Message for SemanticRecognizer's
 * handler. what 10 means rc was 0 and obj holds a HashMap; 11 means a non-zero rc; 12 means the
 * JSON could not be read as expected. The map has type "0" with operation, service and name when
 * either top-level field is present, or type "1" with opea and aim taken from semantic.slots
 * otherwise.
 */
package com.torbelor.zwy.speech;

import android.os.Message;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class SemanticResultListener implements RecognizerDialogListener {

	final SemanticRecognizer owner;

	SemanticResultListener(SemanticRecognizer owner) {
		this.owner = owner;
	}

	@Override
	public void onError(SpeechError error) {
		ToastUtils.showToast(owner.activity, error.getPlainDescription(true));
	}

	@Override
	public void onResult(RecognizerResult result, boolean isLast) {
		LogUtils.logVerbose("YXD", "语义理解返回 : isLast ? " + isLast + " / "
				+ result.getResultString());
		Message msg = owner.handler.obtainMessage();

		try {
			JSONObject reprJson = new JSONObject(result.getResultString());
			HashMap map = new HashMap();
			// For example, a reply with rc 0, operation and service present and no slots gives
			// type "0" with name null.
			if (reprJson.getInt("rc") == 0) {
				msg.what = 10;
				JSONObject jsemantic = reprJson.getJSONObject("semantic");
				//结果中带有operation或service字段
				if (!reprJson.isNull("operation") || !reprJson.isNull("service")) {
					// Both fields are read with getString, so if only one is present the other
					// throws JSONException and the message goes out as 12.
					String operation = reprJson.getString("operation");
					String service = reprJson.getString("service");
					String name = null;
					if (!jsemantic.isNull("slots")) {
						JSONObject slots = jsemantic.getJSONObject("slots");
						if (!slots.isNull("name")) {
							name = slots.getString("name");
						}
					}
					map.put(SemanticRecognizer.typeKey, "0");
					map.put("operation", operation);
					map.put("service", service);
					map.put("name", name);
				} else {
					//从slots中取opea和aim字段
					JSONObject slots = jsemantic.getJSONObject("slots");
					String opea = slots.getString("opea");
					String aim = slots.getString("aim");
					map.put(SemanticRecognizer.typeKey, "1");
					map.put("opea", opea);
					map.put("aim", aim);
				}
				
				msg.obj = map;
			} else {
				msg.what = 11;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			msg.what = 12;
		}

		// The message is sent in every case, errors included, so the handler gets one message per
		// result callback.
		owner.handler.sendMessage(msg);
	}
}
