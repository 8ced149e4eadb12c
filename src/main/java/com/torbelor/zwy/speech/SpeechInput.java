/*
 * Voice dictation helper that writes recognized text into an EditText. The constructor creates a
 * SpeechRecognizer and a RecognizerDialog with the same init listener. start() configures and
 * shows the dialog, whose results DialogResultListener appends to the field, while
 * RecognizerCallback is built for the plain recognizer. stop() cancels and destroys the recognizer
 * and destroys the dialog, and nothing here recreates them, so start() belongs before stop().
 */
package com.torbelor.zwy.speech;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * 科大讯飞语音录入辅助类
 */

@SuppressLint("ResourceAsColor")
public class SpeechInput {

	Context context;
	private SpeechRecognizer recognizer;
	int attempts = 0;

	private RecognizerDialog dialog;
	EditText inputField;
	
	private View anchorView;
	
	public SpeechInput(Context context, EditText inputField, View anchorView) {
		this.context = context;
		// initListener is a field initializer, so it is already set when the constructor passes it
		// here.
		recognizer = SpeechRecognizer.createRecognizer(
				context, initListener);
		dialog = new RecognizerDialog(context, initListener);
		this.inputField = inputField;
		this.anchorView = anchorView;
	}
	
	/**
	 * 初始化监听
	 */
	InitListener initListener = new SpeechInitListener(this);
	

	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener dialogListener = new DialogResultListener(this);

	/**
	 * 听写监听器
	 */
	private RecognizerListener recognizerListener = new RecognizerCallback(this);
	

	/**
	 * Every parameter is set on the dialog, not on recognizer; it allows 5 s of silence before
	 * speech and ends input after 1.8 s of silence, longer than SemanticRecognizer's 4 s and 1 s.
	 */
	@SuppressLint("SdCardPath")
	private void configureRecognizer() {
		// 设置语言
		dialog.setParameter("language", "zh_cn");
		//设置语言区域
		dialog.setParameter("accent", "mandarin");

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		dialog.setParameter("vad_bos", "5000");

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		dialog.setParameter("vad_eos", "1800");

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		dialog.setParameter("asr_ptt", "1");

		// 设置音频保存路径
		dialog.setParameter("asr_audio_path",
				"/sdcard/iflytek/wavaudio.pcm");
	}

	/**
	 * 显示听写对话框，开始录音
	 */
	public void start() {
		// 对听写对话框进行配置
		configureRecognizer();
		// 显示听写对话框
		dialog.setListener(dialogListener);
		dialog.show();
		
		TextView txt = new TextView(context);
		txt.setText("核心技术由灵犀云提供");
		txt.setTextColor(context.getResources().getColor(R.color.black));
		txt.setGravity(Gravity.BOTTOM);
		
		int height = dialog.getWindow().getWindowManager().getDefaultDisplay().getHeight();//得到屏幕的高度
		int width = dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth();//得到屏幕的宽度
		
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT); //创建LayoutParams对象
		// Padding is a fifth of the screen width on the left and a quarter of the height plus 100
		// pixels on top; this label is added on every call to start().
		txt.setPadding(width/5, (height/4)+100, 0, 0);
		dialog.addContentView(txt, params);

		ToastUtils.showToast(context, context.getString(R.string.text_begin));
	}

	/**
	 * 显式退出recognizer
	 */
	public void stop() {
		// Cancelling before destroying ends any running session first.
		if (recognizer != null) {
			recognizer.cancel();
			recognizer.destroy();
		}
		if (dialog != null) {
			dialog.destroy();
		}
	}

}
