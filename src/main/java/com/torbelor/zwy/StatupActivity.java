/*
 * Launch screen. onCreate first checks the app's signature and CRC; on a mismatch it shows a
 * dialog that cannot be cancelled and stops there. Otherwise it closes other tracked activities
 * when launched with a "type" extra, limits the is_on_off preference to 0 or 1, and starts the
 * splash step on a HandlerThread. checkFirstRun sends a first run to a background statistics task
 * plus an info dialog, and later runs to checkSdCard, which opens LeadingActivity when storage is
 * mounted and shows a dialog that cannot be cancelled when it is not.
 */
package com.torbelor.zwy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.utils.AppIntegrity;
import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.view.FilletDialog;
import com.torbelor.zwy.view.NiceDialog;

import java.util.LinkedList;

@SuppressLint("HandlerLeak")
public class StatupActivity extends BaseActivity {

	Handler handler = new StatupHandler(this);

	private HandlerThread handlerThread;

	/**
	 * 生成桌面快捷方式的广播
	 */
	public static final String INSTALL_SHORTCUT_ACTION = "com.android.launcher.action.INSTALL_SHORTCUT";

	/*
	 * 判断第一次运行
	 */
	final void checkFirstRun() {
		SharedPreferences mPreferences = getSharedPreferences("first", 0);
		// "isfrist" defaults to true. It is cleared right after either branch, so the info dialog
		// path runs once even if the dialog has not been dismissed yet.
		boolean isFirstRun = mPreferences.getBoolean("isfrist", true);
		if (isFirstRun) {
			loadInBackground();

			NiceDialog mDialog = new NiceDialog(this, getString(R.string.info_message), 2);
			mDialog.show();

			mDialog.setOnDismissListener(new DialogDismissListener(this, mDialog));
		} else {
			checkSdCard();
		}
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putBoolean("isfrist", false);
		editor.commit();
	}

	 final void createShortcut() {   
	            // Broadcast asking the launcher to add a home-screen shortcut named after the app,
	            // with duplicates disallowed; the shortcut launches this activity as
	            // MAIN/LAUNCHER.
	            Intent intent = new Intent(INSTALL_SHORTCUT_ACTION);   
	  
	            //是否允许重复创建   
	            intent.putExtra("duplicate", false);                                                
	            
	            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name)); 
	            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(  
	            		getApplicationContext(), R.drawable.app_icon)); 
	          
	            Intent intentExcute = new Intent(getApplicationContext(), StatupActivity.class);   
	              
	            intentExcute.setAction(Intent.ACTION_MAIN);                                 
	            intentExcute.addCategory(Intent.CATEGORY_LAUNCHER);                                        
	            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentExcute);
	            sendBroadcast(intent);   
	    }   

	/*
	 * 判断SD卡是否存在
	 */
	final void checkSdCard() {
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			startActivity(new Intent(this, LeadingActivity.class));
		} else {
			NiceDialog mDialog = new NiceDialog(this, getString(R.string.SD_hint), 0);
			mDialog.show();
			mDialog.setCancelable(false);
			mDialog.setCanceledOnTouchOutside(false);
			// Dismissing the storage dialog is the only way onward, because it cannot be cancelled
			// by back press or by touching outside it.
			mDialog.setOnDismissListener(new MessageReceiver(this, mDialog));
		}
	}

	private void loadInBackground() {
		// Runs InstallStatisticsTask on the shared thread pool, off the main thread.
		ThreadPoolManager.getInstance().executor
				.execute(new InstallStatisticsTask(this));
	}

	public void startSplash() {
		// Kept in a field so onDestroy can quit its looper. The local Handler below shadows the
		// field handler and posts SplashDelayTask to the background thread, not the main thread.
		handlerThread = new HandlerThread("myHandlerThread");
		handlerThread.start();

		Handler handler = new Handler(handlerThread.getLooper());
		handler.post(new SplashDelayTask(this));
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.statup);

		if (AppIntegrity.isSignatureMismatch(getApplicationContext())||AppIntegrity.isCrcMismatch(getApplicationContext())) {
			FilletDialog exitDialog = new FilletDialog(StatupActivity.this,
					"提示", getString(R.string.CRC_NOT_RIGHT),
					0);
			exitDialog.show();
			exitDialog.setCancelable(false);
			exitDialog.setConfirmListener(new ExitDialogClickListener(this,
					exitDialog));
			return;
		}

		// -1 means the extra is absent. Any other value finishes every tracked activity except
		// StatupActivity instances, including this one, which BaseActivity.onCreate has already
		// added.
		int type = this.getIntent().getIntExtra("type", -1);

		if (type != -1) {
			for (Activity item : (LinkedList<Activity>) GlobalApp.activities) {
				if (!(item instanceof StatupActivity))
					item.finish();
			}
		}

		String phoneNumber = getIntent().getStringExtra("phone");
		if (!StringUtils.isEmpty(phoneNumber)) {
			ToastUtils.showToast(StatupActivity.this, "从另外一个APK传过来的电话：" + phoneNumber);
		}

		int executeInt = PreferenceUtils.getInt2(this,
				"personalinfo", "is_on_off",
				-1);
		// An absent value (-1) or 0 is stored as 0; anything else, for example 5, is stored as 1.
		if (executeInt == -1 || executeInt == 0) {
			PreferenceUtils.putInt2(this, "personalinfo",
					"is_on_off", 0);
		} else {
			PreferenceUtils.putInt2(this, "personalinfo",
					"is_on_off", 1);
		}
		startSplash();

	}

	@Override
	protected void onDestroy() {
		// Null when onCreate returned early at the integrity check.
		if (handlerThread != null) {
			handlerThread.quit();
		}
		super.onDestroy();
	}
	 
}
