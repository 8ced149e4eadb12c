/*
 * Forgot-password screen that shows a four-letter random code next to the mobile and code inputs.
 * On startup, initViews clears the code input and draws the first code. The submit button and the
 * code text share one RequestPasswordClickListener. refreshRandomCode clears the inputs, builds
 * the code, logs it through ContextLogger and paints the code's background gray.
 */
package com.torbelor.zwy.module.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ContextLogger;

import java.util.Random;

@SuppressLint("HandlerLeak")
public class RequestPasswordActivity extends BaseActivity {

	private static final int[] strengthColors = { Color.GREEN, Color.GRAY,
			Color.BLUE };

	TextView codeView;

	EditText mobileEdit;

	EditText codeEdit;

	Handler handler = new RequestPasswordHandler(this);

	/**
	 * 刷新随机产生的验证码并显示在随机验证码文本框中
	 */
	void refreshRandomCode(EditText phoneEditText,
			EditText verificationCodeEditTextv, TextView randomCodeTextView) {
		// The phone field is optional; at startup it is passed as null, so only the code input is
		// cleared.
		if (phoneEditText != null) {
			phoneEditText.setText("");
		}
		verificationCodeEditTextv.setText("");
		StringBuffer sf = new StringBuffer();
		for (int i = 0; i < 4; i++) {
			// nextInt(26) + 97 maps 0–25 onto 'a'–'z'; for example, 0 gives 'a' and 25 gives 'z'.
			sf.append((char) (new Random().nextInt(26) + 97));
		}
		ContextLogger.logInfo(this, "随机验证码是：" + sf.toString(),
				null);
		randomCodeTextView.setText(sf.toString());
		randomCodeTextView.setBackgroundColor(Color.rgb(204, 204, 204));
	}

	private void initViews() {
		// 随机验证码显示
		codeView = (TextView) findViewById(R.id.requestver_verification_code);

		// 电话输入
		mobileEdit = (EditText) findViewById(R.id.requestver_edit_mobile);

		// 验证码输入
		codeEdit = (EditText) findViewById(R.id.requestver_edit_verification_code);

		// The first code is drawn here, before listeners are attached.
		refreshRandomCode(null, codeEdit, codeView);
	}
	private void initListeners() {
		RequestPasswordClickListener listener = new RequestPasswordClickListener(this);

		findViewById(R.id.requestver_submit).setOnClickListener(listener);
		codeView.setOnClickListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login_reqpassword);
		AppUtils.setTitleText(this,
				getString(R.string.login_forget_password));
		initViews();
		
		initListeners();
		AppUtils.bindBackButtons(this);
	}
}
