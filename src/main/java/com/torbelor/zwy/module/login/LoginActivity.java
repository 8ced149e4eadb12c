/*
 * Login screen that takes a phone number and an SMS verification code. onCreate registers an
 * SmsReceiver whose code callback is LoginInputListener. It then sets up the GlobalApp context,
 * database and download manager. Next it builds a shuffled on-screen digit keypad, but only when
 * the system soft keyboard can be turned off for the code field. Finally it restores the last
 * mobile number and wires the listeners. When an 11-character number is entered, submit leads to
 * getVerifyCode, which runs CheckUserLockTask with a LockStatusHandler. Verification-code requests
 * and checks run as runnables on the shared thread pool. Failed attempts are counted per number in
 * the "Check_VerifyCode_Error" preferences file.
 */
package com.torbelor.zwy.module.login;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.downloadmanager.DownLoadingUtils;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.view.NiceDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity {

	AutoCompleteTextView mobileEdit;

	EditText checkCodeEdit;

	Button submitButton;
	/**
	 * 解析数据实体
	 */
	RespInfo respInfo;
	/**
	 * 是否获取过验证码
	 */
	boolean codeRequested;
	
	//记录输入法是否显示
	int  inputMethodState = -1;
	
	GlobalApp globalApp;
	
	private SmsReceiver smsReceiver;
	private Handler inputMethodHandler = new Handler();
	
	//是否使用自定义键盘
	private boolean keyboardSupported;
	LinearLayout keyboardLayout;
	/**
	 * 键盘按键UI组件
	 */
	private TextView key00View;
	private TextView key01View;
	private TextView key02View;
	private TextView key10View;
	private TextView key11View;
	private TextView key12View;
	private TextView key20View;
	private TextView key21View;
	private TextView key22View;
	private TextView key31View;
	private ImageButton key30Button;
	private ImageButton key32Button;

	/**
	 * 随机排列的数字键
	 */
	private ArrayList keyViews = new ArrayList();

	/**
	 * Counts how many of the first four slots hold a positive value; arr needs at least four
	 * entries. For example, {1,1,0,0} gives 2.
	 */
	public static int countCharTypes(int[] arr) {
        int count = 0;
        for (int i = 0; i < 4; i++)
            if (arr[i]>0)
                count++;
        return count;
    }
	
	/**
	 * A password passes when it has at least 8 characters drawn from more than one charType class.
	 * "abcd1234" marks slots 1 and 0, so the count is 2 and it is accepted; "abcdefgh" marks only
	 * slot 1 and is rejected.
	 */
	public static boolean isPasswordValid(String password) {
	       
        if (password.length() >= 8) {
            int[] arr = new int[4];
            for (int i = 0; i < password.length(); i++) {
                char ch = password.charAt(i);
                arr[charType(ch)] = 1;
            }
            if (countCharTypes(arr)>1) {
                return true;
            }
        }
        return false;
    }
 
	/**
	 * Classifies by ASCII code: '0'–'9' (48–57) give 0, 'A'–'Z' (65–90) and 'a'–'z' (97–122) give
	 * 1, and anything else gives 3. For example, '#' (35) gives 3.
	 */
	public static int charType(int type) {
        if (type >= 48 && type <=57) {
            return 0;
        } else if ((type >= 65 && type <=90) || (type >= 97 && type <= 122)) {
            return  1;
        } else {
            return 3;
        }
    }
	/**
	 * Resets the stored failure count for this number to 0; commit writes it synchronously.
	 */
	void clearErrorCount(String mobile) {
		SharedPreferences preferences = getSharedPreferences(
				"Check_VerifyCode_Error", MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt(mobile, 0);
		editor.commit();
	}

	/**
	 * Reads the previous count (0 if none), adds one, stores it and returns the new value, so the
	 * first failure returns 1.
	 */
	int incrementErrorCount(String mobile) {
		SharedPreferences preferences = getSharedPreferences(
				"Check_VerifyCode_Error", MODE_PRIVATE);
		int errorCount = preferences.getInt(mobile, 0) + 1;
		Editor editor = preferences.edit();
		editor.putInt(mobile, errorCount);
		editor.commit();
		return errorCount;
	}

	/**
	 * 获取验证码
	 */
	void requestVerifyCode(int verifyType) {
		// The flag is set before submission, so it stays true even if submitting the task throws.
		codeRequested = true;

		try {
			ThreadPoolManager.getInstance().executor
					.execute(new VerifyCodeRequestRunnable(this, verifyType));
		} catch (Exception e) {
			ContextLogger.logError(this, "RequestVerifyCode处理异常", e);
			ToastUtils.showToast(this,
					CrashHandler.getErrorMessage(this, e));
		}
	}

	/**
	 * Message -1 goes to progressHandler first; the lock check then gets the trimmed number and
	 * passes verifyType through.
	 */
	final void getVerifyCode(final int verifyType) {
		// 提示掩藏
		progressHandler.sendEmptyMessage(-1);
		
		
		CheckUserLockTask mCheckUserLockTask = new CheckUserLockTask(
				LoginActivity.this, mobileEdit.getText()
						.toString().trim(), new LockStatusHandler(
						LoginActivity.this), verifyType);
		mCheckUserLockTask.execute();
	}

	Handler progressHandler = new LoginHandler(this);
	private void  initKeyboard(){
		// 输入电话号码
				mobileEdit = (AutoCompleteTextView) findViewById(R.id.login_edit_mobile);
		
				// 登录按钮
				submitButton = (Button) findViewById(R.id.login_submit);
		
				// 短信验证码
				checkCodeEdit = (EditText) findViewById(R.id.login_checkcode_input);
				
				//兼容不同Api禁用输入法
				keyboardSupported = disableSoftInputFromInflater();
				// 禁用系统键盘成功时使用自定义键盘
				if (keyboardSupported) {
					// 底部键盘组件
					keyboardLayout = (LinearLayout) findViewById(R.id.ac_login_keyboard_ll);

					// 按键组件
					key00View = (TextView) findViewById(R.id.ac_login_keyboard_x0y0);
					key01View = (TextView) findViewById(R.id.ac_login_keyboard_x0y1);
					key02View = (TextView) findViewById(R.id.ac_login_keyboard_x0y2);
					key10View = (TextView) findViewById(R.id.ac_login_keyboard_x1y0);
					key11View = (TextView) findViewById(R.id.ac_login_keyboard_x1y1);
					key12View = (TextView) findViewById(R.id.ac_login_keyboard_x1y2);
					key20View = (TextView) findViewById(R.id.ac_login_keyboard_x2y0);
					key21View = (TextView) findViewById(R.id.ac_login_keyboard_x2y1);
					key22View = (TextView) findViewById(R.id.ac_login_keyboard_x2y2);
					key30Button = (ImageButton) findViewById(R.id.ac_login_keyboard_x3y0);
					key31View = (TextView) findViewById(R.id.ac_login_keyboard_x3y1);
					key32Button = (ImageButton) findViewById(R.id.ac_login_keyboard_x3y2);

					keyViews.add(key00View);
					keyViews.add(key01View);
					keyViews.add(key02View);
					keyViews.add(key10View);
					keyViews.add(key11View);
					keyViews.add(key12View);
					keyViews.add(key20View);
					keyViews.add(key21View);
					keyViews.add(key22View);
					// key30 and key32 are image buttons used for hiding the keypad and for
					// backspace, so only these ten text keys carry digits.
					keyViews.add(key31View);// key30为键盘按钮

					// 生成0-9的数组
					ArrayList arr = new ArrayList();
					for (int i = 0; i < 10; i++) {
						arr.add(i);
					}

					// Here i is the size of the remaining digit pool, and each pass removes the
					// digit at a random index below i. With ten digits and ten keys, every digit
					// lands on exactly one key. Example: if index 3 is drawn first, digit 3 goes
					// on key00 and the pool shrinks to nine, with i = 9.
					for (int i = 10, j = 0; arr.size() != 0
							&& j < keyViews.size(); j++, i--) {
						// The digit is stored as both the text and the tag, so key listeners can
						// read it from the tag.
						String t = "" + arr.remove(new Random().nextInt(i));
						TextView kv = (TextView) keyViews.get(j);
						kv.setText(t);
						kv.setTag(t);
					}
				}
			}
	/**
	 * Tries setShowSoftInputOnFocus first, then setSoftInputShownOnFocus, and invokes whichever
	 * exists on checkCodeEdit with false. It returns true only if that call succeeds; any
	 * reflection failure returns false, and the custom keypad is then not built.
	 */
	private boolean disableSoftInputFromInflater() {
		try {
			Method method = null;
			try {
				method = EditText.class.getMethod("setShowSoftInputOnFocus",
						new Class[] { Boolean.TYPE });
			} catch (NoSuchMethodException first) {
				// 尝试备用方法
			}
			if (method == null)
				method = EditText.class.getMethod("setSoftInputShownOnFocus",
						new Class[] { Boolean.TYPE });
			method.setAccessible(false);
			method.invoke(checkCodeEdit, new Object[] { Boolean.valueOf(false) });
		} catch (NoSuchMethodException nsm) {
			nsm.printStackTrace();
			return false;
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			return false;
		} catch (IllegalAccessException iae2) {
			iae2.printStackTrace();
			return false;
		} catch (InvocationTargetException ite) {
			ite.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 动态注册短信监听广播
	 */
	private void registerSmsReceiver() {
		// 动态注册短信广播
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// The maximum priority asks for this receiver to run ahead of lower-priority receivers of
		// the SMS broadcast.
		filter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SmsReceiver();

		// 接收验证码
		smsReceiver.setCodeListener(new LoginInputListener(this));
		registerReceiver(smsReceiver, filter);
	}
	

	/**
	 * The check runs on the thread pool; only a failure to submit is caught here, and it is logged
	 * and shown as a toast.
	 */
	final void checkVerifyCode() {
		try {
			ThreadPoolManager.getInstance().executor
					.execute(new CheckVerifyCodeRunnable(this));
		} catch (Exception e) {
			ContextLogger.logError(this, "CheckVerifyCode处理异常", e);
			ToastUtils.showToast(this,
					CrashHandler.getErrorMessage(this, e));
		}
	}

	/**
	 * 加载最近一次登录手机号
	 */
	private void loadSavedMobile() {
		// Reads "mobile" from the "personalinfo" preferences with a null default; the field is
		// filled only when a non-empty value exists.
		String phone = PreferenceUtils.getString2( this,
				"personalinfo", "mobile", null);
		
		if ( !TextUtils.isEmpty(phone))
			mobileEdit.setText(phone);
	}
	void initListeners() {
		// Keypad listeners are attached only when initKeyboard built the keypad; otherwise the key
		// fields are still null.
		if(keyboardSupported){
			// 编辑框获取焦点显示键盘，禁用系统键盘
			checkCodeEdit.setOnFocusChangeListener(new FocusChangeListener(this));

			// 编辑框获取焦点显示键盘，禁用系统键盘
			checkCodeEdit.setOnClickListener(new ShowKeypadClickListener(this));

			// 隐藏键盘按钮
			key30Button.setOnClickListener(new HideKeypadClickListener(this));
			// 删除键盘按钮
			key32Button.setOnClickListener(new BackspaceClickListener(this));

			// 键盘按键添加点击监听
			for (Iterator iterator = keyViews.iterator(); iterator.hasNext();) {
				TextView keyView = (TextView) iterator.next();
				keyView.setOnClickListener(new KeyInsertClickListener(this));
			}
		}

		submitButton.setOnClickListener(new GetCheckCodeClickListener(this));
	}

	public void getCheckCode(View view) {
		// 判断电话号码是否11位
		if ((mobileEdit.getText().toString().length()) == 11) {
			getVerifyCode(0);
		} else {
			ToastUtils.showToast(this,
					getString(R.string.err_telphone));
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// 动态注册广播
		registerSmsReceiver();
		// 程序全局Application
		globalApp = (GlobalApp) getApplication();
		// GlobalApp's shared context, database and download manager are all set from this
		// activity.
		globalApp.baseContext = LoginActivity.this;
		//本地数据库
		globalApp.databaseHelper = new AppDatabase(LoginActivity.this);
		// 全局下载管理类
		// 创建下载工具类
		globalApp.downloadManager = new DownLoadingUtils(LoginActivity.this, globalApp.databaseHelper);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("addtask_broadcast");
		// isLoading is turned on here; IndexActivity.unregister turns it off.
		DownLoadingUtils.isLoading=true;
		
		AppUtils.setTitleText(this, getString(R.string.app_name));
		
		//初始化键盘
	       initKeyboard();
		
		// 加载最近一次输入的号码
		loadSavedMobile();
		
		// The "isfriststatup" key defaults to true, so on the first launch it is read as true and
		// then stored as false.
		boolean isFirstStartup=PreferenceUtils.getBoolean2(LoginActivity.this, "personalinfo",
				 "isfriststatup", true); 
		
		if(isFirstStartup){
			PreferenceUtils.putBoolean2(LoginActivity.this, "personalinfo",
					 "isfriststatup", false); 
		}
		
		initListeners();
		//作弊检测工具类
				if (!AppUtils.urlEndsWith(AppUtils.getTopActivity(LoginActivity.this) 
						.toString(), "com.torbelor.zwy.module.login.LoginActivity")) {
					NiceDialog dialog = new NiceDialog(LoginActivity.this,
							LoginActivity.this.getString(R.string.cheat_tips), 0);
					dialog.show();
					dialog.setOnCancelListener(new LoginCancelListener(this));

				}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 解除短信代码验证广播
		if (smsReceiver != null) {
			// This releases the SMS receiver registered in onCreate.
			unregisterReceiver(smsReceiver);
		}
		//菊花停止
		if (ProgressDialogHelper.getInstance() != null){
			// The shared progress dialog is dismissed, so it does not outlive this activity.
			ProgressDialogHelper.getInstance().dismissDialog();
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the custom keypad is showing, a Back key-down hides it and consumes the event;
		// other keys fall through to the superclass.
		if (keyboardLayout != null && keyboardLayout.isShown()) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				keyboardLayout.setVisibility(View.GONE);
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		/** 弹起输入法关闭，没弹出不做处理 */
		if (inputMethodState == 1) {
			if (inputMethodHandler != null) {
				LogUtils.logVerbose("KeyboardCheck", "判断输入法是否开启");
				inputMethodHandler.postDelayed(new HideKeyboardRunnable(this), 500);
			}
		}
	}

	
}
