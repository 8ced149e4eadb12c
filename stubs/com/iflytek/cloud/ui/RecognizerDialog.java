package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 语音云 SDK 的替身：带界面的识别对话框。没有录音与云端识别，“说的话”来自对话框里输入的文字，
 * 或来自 show() 前设置的 spokenText（测试用，取用一次）。说完时把结果交给监听器：
 * 听写结果为 {"ws":[{"cw":[{"w":文字}]}]}；语义理解（参数 sch 为 1）不做理解，交来的文字本身是
 * JSON 时即作为云端结果，否则为未能理解 {"rc":4,"text":文字}；没有文字时报告错误。
 */
public class RecognizerDialog extends Dialog {

	/** 下一次 show() 时“用户说的话”；为 null 时等待在对话框中输入 */
	public static String spokenText;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final HashMap<String, String> params = new HashMap<String, String>();

	private final EditText input;

	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, final InitListener initListener) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		input = new EditText(context);
		input.setHint("请说话");
		Button done = new Button(context);
		done.setText("说完了");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishSpeech(input.getText().toString());
			}
		});
		layout.addView(input);
		layout.addView(done);
		setContentView(layout);
		if (initListener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					initListener.onInit(0);
				}
			});
		}
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public boolean setParameter(String key, String value) {
		params.put(key, value);
		return true;
	}

	@Override
	public void show() {
		super.show();
		if (spokenText != null) {
			final String text = spokenText;
			spokenText = null;
			input.setText(text);
			handler.post(new Runnable() {
				@Override
				public void run() {
					finishSpeech(text);
				}
			});
		}
	}

	/**
	 * 说完：关闭对话框，把结果或错误交给监听器
	 */
	private void finishSpeech(String text) {
		if (!isShowing()) {
			return;
		}
		dismiss();
		if (listener == null) {
			return;
		}
		if (text == null || text.trim().length() == 0) {
			listener.onError(new SpeechError(10118, "您好像没有说话哦"));
			return;
		}
		try {
			// The whole text arrives in one onResult with isLast true, whereas the iFlytek SDK
			// dialog may deliver a recognition in several results before the last.
			listener.onResult(new RecognizerResult(buildResult(text)), true);
		} catch (JSONException e) {
			listener.onError(new SpeechError(10118, "您好像没有说话哦"));
		}
	}

	private String buildResult(String text) throws JSONException {
		if ("1".equals(params.get("sch"))) {
			try {
				return new JSONObject(text).toString();
			} catch (JSONException e) {
				JSONObject notUnderstood = new JSONObject();
				notUnderstood.put("rc", 4);
				notUnderstood.put("text", text);
				return notUnderstood.toString();
			}
		}
		JSONObject word = new JSONObject();
		word.put("w", text);
		JSONObject ws = new JSONObject();
		ws.put("cw", new JSONArray().put(word));
		JSONObject result = new JSONObject();
		result.put("ws", new JSONArray().put(ws));
		return result.toString();
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		if (isShowing()) {
			dismiss();
		}
	}
}
