/*
 * Screen that looks up the units tied to a phone number and lets the user authenticate against one
 * of them. onCreate inflates the layout, binds the list and the manual button, then reads the
 * "phone" extra from the launching Intent and starts the lookup. The lookup and authentication
 * tasks run on the shared thread pool and are given this activity. ChoseEcHandler drives the
 * screen: it receives 1 before any lookup starts and -1 when no phone number was passed.
 */
package com.torbelor.zwy.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.entity.AuthInfo;
import com.torbelor.zwy.entity.EcInfo;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;

public class ChoseEcActivity extends BaseActivity {

	ListView ecListView;

	EcListAdapter ecAdapter;

	String ecCode;

	String phone;

	EcInfo[] ecInfos;

	Button manualButton;

	AuthInfo authInfo;

	// 处理页面handle
	Handler handler = new ChoseEcHandler(this);

	/**
	 * 根据PHone获取所属单位列表
	 */
	private void requestEcList(String phone) {
		// Message 1 is sent before the phone is checked, so the handler gets it on both the
		// empty-number path and the lookup path.
		MessageUtils.sendMessage(handler, 1, 0, null);// 显示loading框

		try {
			if (StringUtils.isEmpty(phone)) {
				handler.sendEmptyMessage(-1);// 号码为空
			} else {
				// The shared page index on the app object is reset to 1 before each new lookup, so
				// results start from the first page.
				app.pageIndex = 1;
				ThreadPoolManager.getInstance().executor
						.execute(new EcInfoQueryRunnable(this, phone));
			}
		} catch (Exception e) {
			// Only a failure to submit the task lands here; it is logged and shown as a toast, and
			// the lookup is not retried.
			ContextLogger.logError(this, "getEc线程异常", e);
			ToastUtils.showToast(this,
					CrashHandler.getErrorMessage(this, e));
		}
	}

	/**
	 * 在线程池中执行认证任务
	 */
	void saveEcInfo(final String ecName, final int ecIndex) {
		// Authentication runs off the UI thread; the chosen unit's name and its index in the list
		// are handed to the task.
		ThreadPoolManager.getInstance().executor.execute(new AuthRunnable(this,
				ecName, ecIndex));
	}

	void initViews() {
		ecListView = (ListView) findViewById(R.id.login_chose_ec_lv);

		manualButton = (Button) findViewById(R.id.chooseec_btn_manual);
	}

	void initListeners() {
		manualButton.setOnClickListener(new EcSelectClickListener2(this));
	}

	void readPhoneAndRequest() {
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		requestEcList(phone);
	}

	public void exitToPrevious() {
		AppUtils.goToMainTab(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.login_chose_ec);

		// Views and listeners are bound before the request starts, because the handler may update
		// them once results arrive.
		initViews();
		initListeners();
		readPhoneAndRequest();
	}

}
