/*
 * Entry screen offering auto login, manual login and an underlined register link; one
 * IndexClickListener type handles all three. initViews also creates the app-wide DownLoadingUtils
 * on GlobalApp and registers its inner MBroadcastReceiver for "addtask_broadcast". The
 * receiverRegistered flag records the registration state. onResume, onDestroy and unregister check
 * it, so the receiver is never registered twice or unregistered when it is not registered.
 * onCreate also checks whether the top activity is this class and shows a cheat_tips NiceDialog if
 * it is not.
 */
package com.torbelor.zwy.module.login;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.downloadmanager.DownLoadingUtils;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.view.NiceDialog;

@SuppressLint("HandlerLeak")
public class IndexActivity extends BaseActivity {
	private Button autoLoginButton;

	private Button manualLoginButton;

	private TextView registerTextView;

	GlobalApp globalApp;

	/**
	 * 广播接受者
	 */
	private DownLoadingUtils.MBroadcastReceiver receiver;

	IntentFilter intentFilter;

	private boolean receiverRegistered;

	void initViews() {
		// 程序全局Application
		globalApp = (GlobalApp) getApplication();
		autoLoginButton = (Button) findViewById(R.id.login_auto_btn);
		manualLoginButton = (Button) findViewById(R.id.login_manual_btn);
		registerTextView = (TextView) findViewById(R.id.index_register_txt);

		SpannableString str = new SpannableString("免费注册");
		// The underline spans the whole four-character label, from index 0 to its length.
		str.setSpan(new UnderlineSpan(), 0, "免费注册".length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		registerTextView.setText(str);
		registerTextView.setOnClickListener(new IndexClickListener(this));
		autoLoginButton.setOnClickListener(new IndexClickListener(this));
		manualLoginButton.setOnClickListener(new IndexClickListener(this));


		// 全局下载管理类
		// 创建下载工具类
		globalApp.downloadManager = new DownLoadingUtils(this, globalApp.databaseHelper);
		// 注册广播
		receiver = globalApp.downloadManager.new MBroadcastReceiver();
		intentFilter = new IntentFilter();
		intentFilter.addAction("addtask_broadcast");
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
		registerReceiver(receiver, intentFilter, RECEIVER_NOT_EXPORTED);
		receiverRegistered = true;
	}

	/**
	 * Lets other code release the receiver early; isLoading is cleared whenever a receiver exists,
	 * even if it was already unregistered.
	 */
	public void unregister() {
		if (receiver != null) {
			if (receiverRegistered) {
				unregisterReceiver(receiver);
				receiverRegistered = false;
			}
			// 应用退出则修改标志位
			DownLoadingUtils.isLoading = false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		isNetworkAvailable();
		initViews();
		// The top activity's string form must end with this class's full name; otherwise a warning
		// dialog is shown, and cancelling it is handled by IndexCancelListener.
		if (!AppUtils.urlEndsWith(AppUtils.getTopActivity(this).toString(),
				"com.torbelor.zwy.module.login.IndexActivity")) {
			NiceDialog dialog = new NiceDialog(IndexActivity.this,
					IndexActivity.this.getString(R.string.cheat_tips), 0);
			dialog.show();
			dialog.setOnCancelListener(new IndexCancelListener(this));

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back asks the app to exit, but the key event is still passed to the superclass.
			globalApp.exitApp();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//注册下载阅读接收器
		if(receiver!=null&&intentFilter!=null&&!receiverRegistered){
			registerReceiver(receiver, intentFilter, RECEIVER_NOT_EXPORTED);
			receiverRegistered = true;
		}

	}

	@Override
	protected void onDestroy() {
		// The flag check matters because unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		if (receiver != null && receiverRegistered) {
			unregisterReceiver(receiver);
			receiverRegistered = false;
		}
		super.onDestroy();
	}
}
