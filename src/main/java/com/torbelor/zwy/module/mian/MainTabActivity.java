/*
 * Main container screen. onCreate makes sure the shared database helper exists, sets up the global
 * download manager and its receiver, adds the four tabs, and wires the bottom radio buttons and
 * the title bar buttons. Tab button looks are switched by the static selectTabState and
 * resetTabState helpers, which take the activity explicitly. Voice input goes from
 * SemanticRecognizer to dataHandler, and dispatchPushAction turns a parsed command into a contact
 * lookup, a tab switch or a new activity. onDestroy unregisters the download receiver and releases
 * the recognizer.
 */
package com.torbelor.zwy.module.mian;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseTabActivity;
import com.torbelor.zwy.dialogue.main.activity.DialogueMainTabActivity;
import com.torbelor.zwy.information.main.InfoActivity;
import com.torbelor.zwy.menu.more.MoreActivity;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.downloadmanager.DownLoadingUtils;
import com.torbelor.zwy.module.downloadmanager.MainDownLoadManager;
import com.torbelor.zwy.module.meeting.MeetingMainActivity;
import com.torbelor.zwy.module.notice.NoticeActivity;
import com.torbelor.zwy.module.office.WorkMenuActivity;
import com.torbelor.zwy.module.schedule.activity.ScheduleMain;
import com.torbelor.zwy.module.sms.SmsMainActivity;
import com.torbelor.zwy.module.zwy_address_book.MainActivity_contact;
import com.torbelor.zwy.speech.SemanticRecognizer;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.HashMap;

/**
 * 主页面：TabHost中四个标签页（首页、办公、下载、更多），由底部radioButton1-4切换；
 * 标题栏有刷新和语音命令按钮
 */
public class MainTabActivity extends BaseTabActivity {

	/**
	 * addTab uses these strings both as tab tags and as indicator text, and setCurrentTabByTag
	 * depends on them matching.
	 */
	public static final String TAB_HOME = "home";
	public static final String TAB_WORK = "work";
	public static final String TAB_DOWNLOAD = "download";
	public static final String TAB_MORE = "more";

	TabHost tabHost;

	/**
	 * 语音命令中按姓名查号码的结果处理
	 */
	Handler menuHandler = new PhoneLookupHandler(this);

	/**
	 * 语音命令的识别结果处理
	 */
	Handler dataHandler = new MainDataHandler(this);

	BadgeHelper badgeHelper = new BadgeHelper(this);

	SemanticRecognizer semanticRecognizer;

	/**
	 * 全局下载管理类的接收器，执行下载服务交来的任务
	 */
	private DownLoadingUtils.MBroadcastReceiver downloadReceiver;

	/**
	 * 选中的标签按钮：蓝字和按下的图标
	 */
	static void selectTabState(MainTabActivity activity, int radioId) {
		// Both helpers cast the view they find to RadioButton, so radioId must name one of the
		// four tab buttons in the current layout.
		RadioButton tab = (RadioButton) activity.findViewById(radioId);
		tab.setChecked(true);
		tab.setTextColor(activity.getResources().getColor(R.color.text_blue));
		tab.setCompoundDrawablesWithIntrinsicBounds(0, tabIcon(radioId, true), 0, 0);
	}

	/**
	 * 未选中的标签按钮：灰字和普通图标
	 */
	static void resetTabState(MainTabActivity activity, int radioId) {
		RadioButton tab = (RadioButton) activity.findViewById(radioId);
		tab.setChecked(false);
		tab.setTextColor(activity.getResources().getColor(R.color.text_grey));
		tab.setCompoundDrawablesWithIntrinsicBounds(0, tabIcon(radioId, false), 0, 0);
	}

	/**
	 * Any id other than the first three falls through to the default and gets the more-tab icons,
	 * so radioButton4 needs no case of its own.
	 */
	private static int tabIcon(int radioId, boolean pressed) {
		switch (radioId) {
		case R.id.radioButton1:
			return pressed ? R.drawable.main_tab_home_pressed : R.drawable.main_tab_home_normal;
		case R.id.radioButton2:
			return pressed ? R.drawable.main_tab_gongwen_pressed : R.drawable.main_tab_gongwen_normal;
		case R.id.radioButton3:
			return pressed ? R.drawable.main_tab_daiban_pressed : R.drawable.main_tab_daiban_normal;
		default:
			return pressed ? R.drawable.main_tab_more_pressed : R.drawable.main_tab_more_normal;
		}
	}

	/**
	 * 执行语音命令。type为"0"时按姓名查找号码后拨号，为"1"时按aim打开对应页面
	 */
	static void dispatchPushAction(MainTabActivity activity, HashMap<String, String> bundle) {
		if ("0".equals(bundle.get(SemanticRecognizer.typeKey))) {
			String name = bundle.get("name");
			if (name == null) {
				activity.startActivity(new Intent(activity, MainActivity_contact.class));
			} else {
				// The lookup reads the shared database helper on a pool thread, which keeps the
				// query off the UI thread.
				ThreadPoolManager.getInstance().executor.execute(new ContactPhoneLookupTask(activity, name,
						activity.app.databaseHelper));
			}
			// Type "0" ends here. Every other type, including a missing one, goes on to aim
			// matching.
			return;
		}
		String aim = bundle.get("aim");
		Class target = null;
		if (aim == null) {
			target = null;
		} else if (aim.contains("公文") || aim.contains("办公") || aim.contains("邮件")) {
			activity.findViewById(R.id.radioButton2).performClick();
			return;
		} else if (aim.contains("下载")) {
			activity.findViewById(R.id.radioButton3).performClick();
			return;
		} else if (aim.contains("短信")) {
			target = SmsMainActivity.class;
		} else if (aim.contains("通讯录") || aim.contains("拨号")) {
			target = MainActivity_contact.class;
		} else if (aim.contains("日程")) {
			target = ScheduleMain.class;
		} else if (aim.contains("聊天")) {
			target = DialogueMainTabActivity.class;
		} else if (aim.contains("公告")) {
			target = NoticeActivity.class;
		} else if (aim.contains("会议")) {
			target = MeetingMainActivity.class;
		} else if (aim.contains("资讯") || aim.contains("新闻") || aim.contains("笑话")) {
			target = InfoActivity.class;
		}
		// A null aim and an aim with no matching keyword both give the same cannot-understand
		// toast.
		if (target == null) {
			ToastUtils.showToast(activity, "对不起,不能理解您所说的话");
		} else {
			activity.startActivity(new Intent(activity, target));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab);
		// Created before registerDownloadReceiver, because that method passes app.databaseHelper
		// to DownLoadingUtils.
		if (app.databaseHelper == null) {
			app.databaseHelper = new AppDatabase(this);
		}
		registerDownloadReceiver();
		tabHost = getTabHost();
		addTab(TAB_HOME, new Intent(this, MainActivitySubmit.class));
		addTab(TAB_WORK, new Intent(this, WorkMenuActivity.class));
		addTab(TAB_DOWNLOAD, new Intent(this, MainDownLoadManager.class));
		addTab(TAB_MORE, new Intent(this, MoreActivity.class));
		tabHost.setCurrentTabByTag(TAB_HOME);

		TabRadioClickListener tabListener = new TabRadioClickListener(this);
		int[] radioIds = { R.id.radioButton1, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4 };
		for (int radioId : radioIds) {
			findViewById(radioId).setOnClickListener(tabListener);
			// All four buttons are reset first and the home button is selected afterwards, so
			// exactly one tab looks active at start.
			resetTabState(this, radioId);
		}
		selectTabState(this, R.id.radioButton1);

		findViewById(R.id.main_tab_refresh).setOnClickListener(new RefreshClickListener(this));
		findViewById(R.id.main_tab_voice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The recognizer is created on the first tap and reused after that; onDestroy
				// releases it only if it was created.
				if (semanticRecognizer == null) {
					semanticRecognizer = new SemanticRecognizer(MainTabActivity.this, v, dataHandler);
				}
				semanticRecognizer.start();
			}
		});

		MainPageHelper.requestLastEcCode(this, app);
	}

	private void addTab(String tag, Intent content) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag).setContent(content));
	}

	/**
	 * 下载文件放在SD卡应用目录下的单位目录中，与下载管理页读取的目录一致
	 */
	private void registerDownloadReceiver() {
		app.downloadManager = new DownLoadingUtils(this, app.databaseHelper);
		String appDir = getSdCardAppDir();
		// Without an SD card directory, no download directory is set here.
		if (appDir != null) {
			// For example, appDir plus user id "1001" gives appDir + "1001/". appDir must end with
			// a separator for this to form a path.
			app.downloadManager.setDownloadDir(appDir + app.userId + "/");
		}
		// An inner-class receiver tied to this download manager instance. It is registered only
		// for "addtask_broadcast" and is not exported.
		downloadReceiver = app.downloadManager.new MBroadcastReceiver();
		registerReceiver(downloadReceiver, new IntentFilter("addtask_broadcast"), RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
		}
		if (semanticRecognizer != null) {
			semanticRecognizer.destroy();
		}
	}
}
