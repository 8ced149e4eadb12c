/*
 * Lists the units (EcInfo) the user belongs to and lets the user switch unit or exit. onCreate
 * builds the views and AccountHandler first. loadEcInfos then shows loading through message 1 and
 * runs EcInfoLoader on the shared thread pool, which fills ecInfos and reports back through the
 * handler. UnitItemClickListener calls selectUnit to run SwitchAccountTask on the same pool, and
 * ExitClickListener calls showExitDialog.
 */
package com.torbelor.zwy.menu.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.EcInfo;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.downloadmanager.DownLoadingUtils;
import com.torbelor.zwy.module.login.EcListAdapter;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.view.NiceDialog;

/**
 * CountManageActivity 类 描述: 账号管理
 */
@SuppressLint("HandlerLeak")
public class CountManageActivity extends BaseActivity {

	private TextView exitButton;
	ListView listView;
	/**
	 * Written by EcInfoLoader on a pool thread; it stays null until a reply with result code "0"
	 * arrives.
	 */
	protected EcInfo[] ecInfos = null;
	GlobalApp globalApp;
	Handler handler;
	EcListAdapter ecListAdapter;
	AppDatabase ecManager;

	/**
	 * 
	 * selectUnit
	 * 
	 * @Description 选择单位
	 * @param ecCode
	 * @param ecName
	 * @param ecSystem
	 * @param province
	 * @void
	 */
	final void selectUnit(final String ecCode, final String ecName,
			final String ecSystem, final String province) {
		// Only queues the task on the shared executor, so the switch runs off the UI thread and
		// this returns at once.
		ThreadPoolManager.getInstance().executor.execute(new SwitchAccountTask(this,
				ecCode, ecName, ecSystem, province));
	}

	private void initViews() {
		// Must exist before loadEcInfos, which sends message 1 to it right away and starts the
		// loader that posts to it.
		handler = new AccountHandler(this);
		globalApp = (GlobalApp) getApplication();
		ecManager = globalApp.databaseHelper;
		listView = (ListView) findViewById(R.id.countmanage_listview);
		exitButton = (TextView) findViewById(R.id.more_exit_app);
	}

	private void bindListeners() {
		UnitItemClickListener unitItemClickListener = new UnitItemClickListener(
				this);
		listView.setOnItemClickListener(unitItemClickListener);

		ExitClickListener exitClickListener = new ExitClickListener(this);
		exitButton.setOnClickListener(exitClickListener);

		AppUtils.setTitleText(this, "账号管理");
		AppUtils.bindBackButtons(this);
	}

	/**
	 * 
	 * showExitDialog
	 * 
	 * @Description 退出
	 * @void
	 */
	final void showExitDialog() {
		String text = getString(R.string.exit_hint);
		// If any download is still running, for example one task, the hint that also warns about
		// aborting downloads replaces the plain exit hint.
		if (DownLoadingUtils.runningTasks.size() > 0) {
			text = getString(R.string.confirm_exitsystem_and_abort_downtask);
		}
		NiceDialog confirmDialog = new NiceDialog(this, text, 2);
		confirmDialog.show();
		confirmDialog
				.setOnDismissListener(new LogoutOnDismissListener(
						this, confirmDialog));
	}

	void loadEcInfos() {
		handler.sendEmptyMessage(1);
		ThreadPoolManager.getInstance().executor.execute(new EcInfoLoader(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.countmanage);
		initViews();
		loadEcInfos();
		bindListeners();
	}
}
