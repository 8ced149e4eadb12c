/*
 * Host screen for the SMS module. onCreate refills the session fields from the local database when
 * they are empty, shows a fallback layout, clears any auditor chosen earlier and starts an
 * AuditAuthorityTask. The task's ModerationStatusHandler later stores the moderation flag and
 * calls initTabs, which either swaps in the four-tab layout or only rebinds the back button and
 * title. While alive, the activity sits in GlobalApp.activities, and it toggles
 * MessageService.inBackground on pause and resume.
 */
package com.torbelor.zwy.module.sms;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.service.MessageService;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.RadioTabController;

public class SmsMainActivity extends FragmentActivity {
	private TabHost tabHost;
    private View smsTabView;
    private View ttsTabView;
    private View pendTabView;
    private View recordTabView;
    
    private GlobalApp globalApp;
    
    /** 是否开启短信短彩信内容审核功能  */
    boolean moderationEnabled = false;
	/**
	 * Refills the session fields from the local database only when app.userPhone is empty. A filled
	 * phone leaves every field, including app.databaseHelper, as it is.
	 */
	private void initPersonalInfo(Context mActivity) {
		// The application context is cast to GlobalApp, so this relies on GlobalApp being the
		// app's Application class.
		GlobalApp app = (GlobalApp) mActivity.getApplicationContext();
		if (com.torbelor.zwy.utils.StringUtils.isEmpty(app.userPhone)) {
			PersonalInfo personalInfo = new PersonalInfo();
			// The database helper is created here if the session has none yet, because
			// getPersonalInfo is called on it next.
			if (app.databaseHelper == null) {
				app.databaseHelper = new AppDatabase(app);
			}
			personalInfo = app.databaseHelper.getPersonalInfo();
			app.userPhone = personalInfo.getPhone();
			app.userId = personalInfo.getEccode();
			app.authInfo = personalInfo.getInfo();
			app.sessionId = personalInfo.getSessionId();
		}
	}	
	
    /**
     * Inflates one tab indicator. "sms" gets the highlighted background and colour because it is
     * the tab selected first; the other three share the plain style. An unrecognised name returns
     * the inflated view with no text or styling set.
     */
    private View createTabView(String tabName){
        View view = LayoutInflater.from(this).inflate(R.layout.common_tabwidget, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.title_relative_layout);
        TextView textView = (TextView) view.findViewById(R.id.title_text);
        if(tabName.equals("sms")){
        	layout.setBackgroundResource(R.drawable.tabwidget_bg1);
            textView.setText(R.string.sms_type_sms);
            textView.setTextColor(getResources().getColor(R.color.zwy_bg));
        } else if(tabName.equals("pend")){
        	layout.setBackgroundResource(R.drawable.tabwidget_bg2);
            textView.setText(R.string.sms_type_pend);
            textView.setTextColor(getResources().getColor(R.color.text_blue));
        }else if(tabName.equals("record")){
        	layout.setBackgroundResource(R.drawable.tabwidget_bg2);
            textView.setText(R.string.sms_type_record);
            textView.setTextColor(getResources().getColor(R.color.text_blue));
        }else if(tabName.equals("tts")){
        	layout.setBackgroundResource(R.drawable.tabwidget_bg2);
        	textView.setText(R.string.sms_type_tts);
        	textView.setTextColor(getResources().getColor(R.color.text_blue));
        }
        return view;
    }
    /**
     * With true, setContentView swaps in the tab layout, which is why the back button and title
     * are bound again afterwards. With false, the fallback layout from onCreate stays, and only
     * the back button and title are bound on it.
     */
    final void initTabs(boolean flag){
    	if(flag){
    		setContentView(R.layout.sms_main);
            AppUtils.bindBackButtons(SmsMainActivity.this);
            AppUtils.setTitleText(this, getString(R.string.sms_title));
            tabHost = (TabHost) findViewById(android.R.id.tabhost);
            tabHost.setup();
            smsTabView = createTabView("sms");
            ttsTabView = createTabView("tts");
            pendTabView = createTabView("pend");
            recordTabView = createTabView("record");
            
            tabHost.addTab(tabHost.newTabSpec("sms").setIndicator(smsTabView).setContent(R.id.sms_main_fragment_sms));
            tabHost.addTab(tabHost.newTabSpec("tts").setIndicator(ttsTabView).setContent(R.id.sms_main_fragment_tts));
            tabHost.addTab(tabHost.newTabSpec("pend").setIndicator(pendTabView).setContent(R.id.sms_main_fragment_pendingFragment));
            tabHost.addTab(tabHost.newTabSpec("record").setIndicator(recordTabView).setContent(R.id.sms_main_fragment_sendRecordFragment));
            
            // Both calls select the same tab, since "sms" was added first at index 0.
            tabHost.setCurrentTab(0);
            tabHost.setCurrentTabByTag("sms");
            
            // The button ids and tag names are passed as parallel arrays in the same order as the
            // addTab calls above, so adding or reordering a tab means changing both arrays
            // together.
            new RadioTabController(this, tabHost, R.id.group, 
            		new int[]{R.id.button0, R.id.button1, R.id.button2, R.id.button3}, 
            		new String[]{"sms", "tts", "pend", "record"});
    	} else {
    		AppUtils.bindBackButtons(SmsMainActivity.this);
            AppUtils.setTitleText(this, getString(R.string.sms_title));
    	}
    	
    }
    
    public void setModerationEnabled(boolean moderationEnabled){
    	this.moderationEnabled = moderationEnabled;
    }
    public boolean getModerationEnabled(){
    	return moderationEnabled;
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN );
		// Added at the front of the shared activity list here and removed again in onDestroy.
		GlobalApp.activities.addFirst(this);
		initPersonalInfo(this);
		// The fallback layout is shown first. The tab layout appears only when the permission
		// reply arrives and ModerationStatusHandler calls initTabs(true).
		setContentView(R.layout.sms_main_for_server_error);
		
		globalApp = (GlobalApp) getApplication();
		// Both auditor selections left from an earlier visit are unmarked and dropped, so each
		// opening of the module starts with no SMS or TTS auditor chosen.
		if(globalApp.ecUser != null){
			LogUtils.logVerbose("SmsDebug", "当前SMSFT审核人存在，清空选择状态");
			globalApp.ecUser.setChoosed(false);
			globalApp.ecUser = null;
		}
		if(globalApp.pendingUser != null){
			LogUtils.logVerbose("SmsDebug", "当前TTSFT审核人存在，清空选择状态");
			globalApp.pendingUser.setChoosed(false);
			globalApp.pendingUser = null;
		}
		//获取短彩信审核权限
		SignatureLoader loader = new SignatureLoader();
		// The task runs asynchronously, and its result reaches ModerationStatusHandler, which
		// calls back into this activity.
		AuditAuthorityTask task = new AuditAuthorityTask(loader,this, 
				globalApp, new ModerationStatusHandler(this));
		task.execute();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		GlobalApp.activities.remove(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// inBackground is true while this screen is paused and false while it is resumed.
		MessageService.inBackground = true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		MessageService.inBackground = false;
	}
	
}
