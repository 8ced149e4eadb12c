/*
 * Handles both self-registration and inviting a member into the current enterprise, chosen by
 * whether the starting Intent carries an add extra. After input is checked, two background tasks
 * do the work: VerifyCodeTask requests a verification code and RegisterTask submits. Both read the
 * input fields and inviteMode directly and post result codes to RegisterHandler. In invite mode
 * the enterprise name is fixed, the agreement counts as accepted, and the caller's member count
 * limits submission.
 */
package com.torbelor.zwy.personal.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.downloadmanager.DownLoadingUtils;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.view.AgreementDialog;

/**
 * 注册页面
 * 
 */
@SuppressLint("HandlerLeak")
public class RegisterActivity extends BaseActivity implements OnClickListener {

	private GlobalApp app;
	/**
	 * Starts false for registration and is toggled by the checkbox image. Invite mode sets it true
	 * and hides the agreement.
	 */
	private boolean agreed; // 是否同意协议

	private LinearLayout agreementLayout;
	private TextView agreementText; // 协议
	private Button submitButton; // 提交
	private ImageView checkImage;
	PersonalInfo personalInfo;

	Handler handler = new RegisterHandler(this);

	EditText mobileInput;

	EditText ecNameInput;

	EditText checkCodeInput;
	Button getCodeButton;

	/**
	 * True when started with an add extra; both tasks and the handler branch on it.
	 */
	boolean inviteMode;
	/**
	 * Stays 0 outside invite mode, so the six-member check never blocks plain registration.
	 */
	private int memberCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_register);
		initViews();

		// Must follow initViews, because it writes into submitButton and ecNameInput.
		initData();

		bindListeners();
	}

	/**
	 * 此方法描述的是：发送验证码
	 */
	private void sendVerifyCode(int flag) {
		ThreadPoolManager.getInstance().executor
				.execute(new VerifyCodeTask(this));
	}

	/**
	 * 此方法描述的是：绑定返回按钮并初始化控件
	 */
	private void initViews() {
		AppUtils.bindBackButtons(this);

		checkCodeInput = (EditText) findViewById(R.id.register_checkcode_input);
		mobileInput = (EditText) findViewById(R.id.register_edit_mobile);
		ecNameInput = (EditText) findViewById(R.id.register_edit_qz);
		submitButton = (Button) findViewById(R.id.register_submit);
		agreementText = (TextView) findViewById(R.id.register_agree_xy);
		checkImage = (ImageView) findViewById(R.id.register_check_img);
		getCodeButton = (Button) findViewById(R.id.register_get_checkcode);
		agreementLayout = (LinearLayout) findViewById(R.id.treaty_linear);
	}

	/**
	 * 此方法描述的是：初始化数据
	 */
	private void initData() {
		app = (GlobalApp) getApplication();
		app.baseContext = this;
		app.databaseHelper = new AppDatabase(this);
		// Builds the download manager on the database helper created just above.
		app.downloadManager = new DownLoadingUtils(this, app.databaseHelper);
		personalInfo=app.databaseHelper.getPersonalInfo();
		Bundle exras=getIntent().getExtras();
		// Only the presence of the key decides invite mode.
		if (exras != null && exras.containsKey("add")) {
			inviteMode = true;
			submitButton.setText(getResources().getString(R.string.personal_reginster_btn_sure));
			ecNameInput.setText(exras.getString("add"));
			ecNameInput.setEnabled(false);
			// getInt yields 0 when size is missing.
			memberCount = exras.getInt("size");
			AppUtils.setTitleText(this,
					getResources().getString(R.string.personal_reginster_title));
			agreementLayout.setVisibility(View.GONE);
			agreed = true;
		} else {
			AppUtils.setTitleText(this,
					getResources().getString(
							R.string.personal_reginster_btn_register));
		}
	}

	/**
	 * 此方法描述的是：绑定事件监听
	 */
	private void bindListeners() {
		submitButton.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		checkImage.setOnClickListener(this);
	}

	/**
	 * 此方法描述的是：提交注册
	 */
	private void submitRegister() {
		ThreadPoolManager.getInstance().executor
				.execute(new RegisterTask(this));
	}

	/**
	 * 此方法描述的是：验证输入
	 */
	private boolean validateInput() {

		// Checks run in order and stop at the first failure, each with its own toast: empty
		// mobile, a length other than 11, failing DeviceUtils.isMobileNumber, then an empty
		// enterprise name. For example, a 10-digit number fails the length test before the format
		// test runs.
		if (mobileInput.getText().toString().equals("")) {
			ToastUtils.showToast(this,
					getResources().getString(R.string.personal_reginster_input_phone));
			return false;
		} else if (mobileInput.getText().toString().length() != 11) {
			ToastUtils.showToast(this,
					getResources().getString(R.string.personal_reginster_input_right_phone));
			return false;
		} else if (!DeviceUtils.isMobileNumber(mobileInput
				.getText().toString())) {
			ToastUtils.showToast(this,
					getResources().getString(
							R.string.personal_reginster_input_not_mobile_phone));
			return false;
		} else if (ecNameInput.getText().toString().equals("")) {
			ToastUtils.showToast(this,
					getResources().getString(
							R.string.personal_reginster_input_ecname));
			return false;
		}
		return true;
	}

	/**
	 * 此方法描述的是：点击获取验证码
	 * 
	 * @param view
	 */
	public void getCheckCode(View view) {
		// Requesting a code needs the same mobile and enterprise-name checks as submitting, but
		// not the code or the agreement.
		if (validateInput())
			sendVerifyCode(0);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register_check_img:
			// Flips the flag and the checkbox image together so they stay in step.
			if (agreed) {
				agreed = false;
				checkImage.setBackgroundResource(R.drawable.checkbox_uncheck);
			} else {
				agreed = true;
				checkImage.setBackgroundResource(R.drawable.checkbox_check);
			}
			break;
		case R.id.register_agree_xy:
			AgreementDialog dialog = new AgreementDialog(this);
			dialog.show();
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			break;
		case R.id.register_submit: // 提交
			// On top of validateInput, submitting needs a non-empty code, then the agreement, then
			// a member count under the limit, checked in that order.
			if (validateInput()) {
				if (checkCodeInput.getText().toString().equals("")) {
					ToastUtils.showToast(this,
							getResources().getString(
									R.string.personal_reginster_input_ver_code));
					return;
				}
				if (!agreed) {
					ToastUtils.showToast(this,
							getResources().getString(
									R.string.personal_reginster_check));
					return;
				} else {
					// Blocks locally once 6 or more members are listed; for example, size 5 passes
					// and size 6 shows the limit toast.
					if (memberCount >= 6) {
						ToastUtils
								.showToast(
										this,
										getResources()
												.getString(
														R.string.personal_reginster_ec_count));
						return;
					}
				}
				submitRegister();
			}
			break;
		}
	}
}
