/*
 * Wraps the speech SDK's recognizer dialog for semantic understanding. The constructor builds the
 * dialog, whose init result enables or disables the trigger view, and starts an async contact-name
 * query whose result is uploaded as a lexicon. start() sets the dialog parameters, shows it and
 * adds a caption label once; results go to SemanticResultListener, which parses them and sends a
 * message to the handler. destroy() releases the dialog and sets it to null, so start() and
 * cancel() must not be called after it.
 */
package com.torbelor.zwy.speech;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.cloud.util.ContactManager;
import com.torbelor.android.R;

/**
 * 语义理解助手类：本类主要调用的是科大讯飞的API
 * 传入activity、view(触发语义理解的控件view,若语义理解不可用，则置为不可用)、handler(语义理解后的处理Handler)
 */
public class SemanticRecognizer {

	/**
	 * Key under which SemanticResultListener stores "0" or "1" to tell the handler which set of
	 * result fields the map holds.
	 */
	public static String typeKey = "type";
	Activity activity;
	View view;
	Handler handler;
	
	/**
	 * 构建语义理解助手类
	 * @param activity 所在的活动
	 * @param view 触发语义理解的控件view,若语义理解不可用，则置为不可用
	 * @param handler 语义理解后的处理Handler
	 */
	public SemanticRecognizer(Activity activity, View view, Handler handler) {
		this.activity = activity;
		this.view = view;
		this.handler = handler;
		
		InitListener initListener = new SemanticInitListener(this);
		// Field initializers such as dialogListener have already run when this constructor body
		// executes, even though they are declared below.
		dialog = new RecognizerDialog(this.activity, initListener);
		//异步查询联系人名字，查询完成后上传
		ContactManager mgr = ContactManager.createManager(activity, new ContactQueryListener(this));
		mgr.asyncQueryAllContactsName();
		
	}
	
	/**
	 * 语义理解对话框
	 */
	private RecognizerDialog dialog;

	private boolean labelAdded;

	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener dialogListener = new SemanticResultListener(this);


	@SuppressLint("SdCardPath")
	private void configure() {

		String accentExt = "mandarin";
		// accentExt is fixed to mandarin, so the else branch always runs and the dialog is set to
		// Chinese with a Mandarin accent.
		if (accentExt.equals("en_us")) {
			// 设置语言
			dialog.setParameter("language", "en_us");
		} else {
			dialog.setParameter("language", "zh_cn");
			// 设置方言
			dialog.setParameter("accent", accentExt);
		}

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		dialog.setParameter("vad_bos", "4000");

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		dialog.setParameter("vad_eos", "1000");

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		dialog.setParameter("asr_ptt", "1");

		// 设置音频保存路径
		dialog.setParameter("asr_audio_path",
				"/sdcard/iflytek/wavaudio.pcm");
		// These three settings shape the result that SemanticResultListener reads as JSON.
		dialog.setParameter("sch", "1");
		dialog.setParameter("rst", "json");
		dialog.setParameter("nlp_version", "2.0");
	}

	 /**
     * 显示语义理解对话框
     */
    public void start() {

        // 对SpeechRecognizer引擎进行配置
        configure();

        // 显示听写对话框
        dialog.setListener(dialogListener);
        dialog.show();
        
        TextView txt = new TextView(activity);
		txt.setText("核心技术由灵犀云提供");
		txt.setTextColor(activity.getResources().getColor(R.color.black));
		txt.setGravity(Gravity.BOTTOM);
		
        
        // The caption's padding comes from the screen size: on a 1080x1920 display the left
        // padding is 1080/5 = 216 and the top padding 1920/4 + 100 = 580 pixels.
        int height = dialog.getWindow().getWindowManager().getDefaultDisplay().getHeight();//得到屏幕的高度
		int width = dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth();//得到屏幕的宽度
		
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT); //创建LayoutParams对象
		txt.setPadding(width/5, (height/4)+100, 0, 0);
		// The recognizer is reused, so the label is added on the first start only.
		if (!labelAdded) {
			dialog.addContentView(txt, params);
			labelAdded = true;
		}
       
    }

	/**
	 * 取消语义理解对话框
	 */
	public void cancel() {
		dialog.cancel();
	}

	/**
	 * 销毁
	 */
	public void destroy() {
		if (dialog != null) {
			dialog.destroy();
		}
		dialog = null;
	}
}
