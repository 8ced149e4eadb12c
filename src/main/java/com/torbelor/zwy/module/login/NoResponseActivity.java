/*
 * Fallback login screen that authenticates without user-typed credentials. startAuth shows the
 * loading message and checks the device's phone number. With no number, it builds smsBody from the
 * SIM serial, the current time in milliseconds and a random suffix, then verifies it through
 * EcLoginTask. With a number, it fetches the unit list through EcInfoFetchTask. sendSms sends
 * smsBody only on its first call and schedules DelayedRetryTask 3 seconds after every call.
 * showEcList switches the layout between the login form and the unit list.
 */
package com.torbelor.zwy.module.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.entity.AuthInfo;
import com.torbelor.zwy.entity.EcInfo;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;

import java.security.SecureRandom;
import java.text.DecimalFormat;

@SuppressLint({ "UnlocalizedSms", "HandlerLeak" })
public class NoResponseActivity extends BaseActivity {

	CheckBox agreeCheckBox;

	String localPhone, smsBody, ecCode, ecNumber;

	Button loginButton;

	Button chooseEcButton;

	View middleLayout, warnTipView;

	View divideLine;

	ListView ecListView;

	EcListAdapter ecAdapter;

	EcInfo[] ecInfos;

	AuthInfo authInfo;

	Handler handler = new NoResponseHandler(this);

	int smsSentCount = 0;

	@SuppressLint("UnlocalizedSms")
	void sendSms(String receiver) {
		// Only the first call sends the SMS and posts -3 to the handler; later calls just count
		// and schedule another delayed check.
		if (smsSentCount == 0) {
			handler.sendEmptyMessage(-3);
			SmsManager.getDefault().sendTextMessage("10690000001", null,
					smsBody, null, null);
		}

		smsSentCount++;

		// DelayedRetryTask runs on the handler's thread 3000 ms later; smsSentCount lets it tell
		// how many rounds have passed.
		handler.postDelayed(new DelayedRetryTask(this), 3000);
	}

	/**
	 * 验证收到的短信
	 */
	void requestLogin(String pwd, int smsState, int requestType) {
		// The work runs on the thread pool; pwd and smsState are handed to AuthTask.
		ThreadPoolManager.getInstance().executor
				.execute(new AuthTask(this, pwd, smsState));
	}
	
	// Clickable and enabled are set together, and the background switches between the submit and
	// cancel selectors to show the state.
	void setLoginEnabled(boolean enabled) {
		loginButton.setClickable(enabled);
		loginButton.setEnabled(enabled);
		
		if (enabled) {
			loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_submit_selector));
		} else {
			loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_cancel_selector));	
		}
	}

	// The two branches show mutually exclusive layouts: the unit list with its choose button, or
	// the login form with its divider and warning.
	void showEcList(boolean show) {
		if (show) {
			middleLayout.setVisibility(View.GONE);
			loginButton.setVisibility(View.GONE);
			ecListView.setVisibility(View.VISIBLE);
			divideLine.setVisibility(View.GONE);
			warnTipView.setVisibility(View.GONE);
			chooseEcButton.setVisibility(View.VISIBLE);
		} else {
			middleLayout.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.VISIBLE);
			ecListView.setVisibility(View.GONE);
			divideLine.setVisibility(View.VISIBLE);
			warnTipView.setVisibility(View.VISIBLE);
			chooseEcButton.setVisibility(View.GONE);
		}
	}
	
	private void initViews() {
		agreeCheckBox = (CheckBox) findViewById(R.id.noresponse_checkbox);
		loginButton = (Button) findViewById(R.id.noresponse_login);
		middleLayout = findViewById(R.id.noresponse_middlelayout);
		ecListView = (ListView) findViewById(R.id.choseec_listview);
		divideLine = findViewById(R.id.divide_line);
		warnTipView = findViewById(R.id.noresponse_warntip);
		chooseEcButton = (Button) findViewById(R.id.chooseec_btn);
	}
	
	private void initListeners() {
		loginButton.setOnClickListener(new RetryClickListener(this));
		agreeCheckBox.setOnCheckedChangeListener(new AutoLoginCheckListener(this));
		chooseEcButton.setOnClickListener(new EcSelectClickListener(this));
		// The login button starts enabled once its listeners are in place.
		setLoginEnabled(true);
	}

	private void loadLocalPhone() {
		localPhone = DeviceUtils.getPhoneNumber(this);
	}

	// 调用app自动登录
	final void startAuth() {
		MessageUtils.sendMessage(handler, 1, 0, null);// 显示loading框

		try {
			// Without a readable phone number, the SMS body itself acts as the credential passed
			// to verifyAuthCode.
			if (StringUtils.isEmpty(localPhone)) {
				smsBody = DeviceUtils
						.getSimSerialNumber(getApplicationContext())
						+ System.currentTimeMillis() + generateRandomSuffix();
				verifyAuthCode(0);
			} else {
				app.pageIndex = 1;
				ThreadPoolManager.getInstance().executor
						.execute(new EcInfoFetchTask(this));
			}

		} catch (Exception e) {
			ContextLogger.logError(this, "getEc线程异常", e);
			ToastUtils.showToast(this,
					CrashHandler.getErrorMessage(this, e));
		}
	}

	/**
	 * 产生一个随机后缀
	 * 
	 * @return
	 */
	private String generateRandomSuffix() {
		SecureRandom random = new SecureRandom();
		DecimalFormat format = new DecimalFormat("###");
		int max = 999;
		int min = 0;
		// nextInt(999) yields 0–998, and taking the remainder by 1000 leaves it unchanged. The
		// "###" format prints no leading zeros, so 7 becomes "7" and 512 becomes "512".
		int s = random.nextInt(max) % (max - min + 1) + min;
		String suffix = format.format(s);
		suffix = suffix + "";

		return suffix;
	}


	/**
	 * 验证收到的短信
	 */
	public void verifyAuthCode(final int requestType) {

		// smsBody is captured at call time, so later changes to the field do not affect this task.
		final String pwd = smsBody;

		ThreadPoolManager.getInstance().executor
				.execute(new EcLoginTask(this, requestType, pwd));
	}

	/**
	 * 返回操作
	 */
	public void exitToPrevious() {
		AppUtils.goToMainTab(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_noresponse);
		initViews();
		initListeners();
		loadLocalPhone();
	}
}
