/*
 * Auditor picker opened from the SMS or TTS send screen. The "from" extra decides which of
 * app.ecUser and app.pendingUser is marked as chosen on entry and held in selectedUser; the other
 * one is unmarked unless it is the same object. The auditor list lives in app.notifications and is
 * fetched again through AuditorListTask when it is empty, when the current userId has no timestamp
 * in app.resultMap, or when that timestamp is more than 30 minutes old.
 */
package com.torbelor.zwy.module.sms;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.entity.EcUserDto;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.LogUtils;

public class SmsPersonActivity extends BaseActivity {

	com.torbelor.zwy.module.sms.adapter.SelectableUserAdapter adapter;
    protected AutoCompleteTextView keyEditText;
    private ListView listView;
    private Button submitButton;
	
    /** 从哪里进入选择审核人界面(441:来自短信界面    442:来自TTS界面) */
	int source;
	
	/** 当前选择的审核人  */
	EcUserDto selectedUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.screen_addressbook_single);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        AppUtils.setTitleText(this, getString(R.string.addressbook_title));
        // -1 is used when the intent has no "from" extra; neither branch below runs then, and no
        // auditor is marked.
        source = getIntent().getIntExtra("from", -1);
        if(source == 441){
        	LogUtils.logVerbose("SmsDebug", "进入选择审核人界面，来自SMSFT");
        	if(app != null){
        		if(app.ecUser != null){
        			app.ecUser.setChoosed(true);
        			selectedUser = app.ecUser;
        		}
        		if (app.pendingUser != null) {
        			// If both fields point to the same user, that user stays marked, because the
        			// unmarking is skipped for the identical object.
        			if (app.ecUser != app.pendingUser) {
        				app.pendingUser.setChoosed(false);
					}
        			
				}
        	}
        } else if(source == 442){
        	LogUtils.logVerbose("SmsDebug", "进入选择审核人界面，来自TTSFT");
        	if(app != null){
        		if(app.pendingUser != null){
        			app.pendingUser.setChoosed(true);
        			selectedUser = app.pendingUser;
        		} 
        		if(app.ecUser != null){
        			if(app.ecUser != app.pendingUser){
        				app.ecUser.setChoosed(false);
        			}
        		}
        	}
        } 
 
        initViews();
        bindListeners();
        // Runs after initViews because its stale branches call adapter.notifyDataSetChanged, and
        // the adapter is created there.
        loadAuditorsIfStale();
	}
	
	
	private void loadAuditorsIfStale() {
		//判断当前是什么情况
		//1.目前存在缓存（此时分以下情况）：是否切换过单位----30分钟内数据是否重获取
		if(app.notifications.size()>0){
			// The timestamps are keyed by userId, so a missing entry for the current userId is
			// taken to mean the unit has changed and the cache is refetched.
			if(app.resultMap.containsKey(app.userId)){
				long tempTime = (Long) app.resultMap.get(app.userId);
				long currentTime = System.currentTimeMillis();
				// Whole minutes, truncated. Example: an entry 31 minutes old gives 31 and triggers
				// a refetch, while 30 minutes 59 seconds gives 30 and keeps the cache.
				long elapsedTime = ((currentTime - tempTime)/1000)/60;
				if(elapsedTime > 30){
					LogUtils.logVerbose("SmsDebug", "距离上一次获取数据已过30分钟，需要重新获取");
					app.notifications.clear();
					adapter.notifyDataSetChanged();
					fetchData();
				} else {
					LogUtils.logVerbose("SmsDebug", "距离上一次获取数据未过30分钟，不用重新获取");
				}
			} else {
				LogUtils.logVerbose("SmsDebug", "切换过单位，需要重新获取");
				app.notifications.clear();
				adapter.notifyDataSetChanged();
				fetchData();
			}
		} else {
			//2.缓存中没有数据，重新获取
			fetchData();
		}
		
	}


	/**
	 * 请求选择审核人数据
	 */
	private void fetchData() {
		// Drops the selection held by this screen before a new list loads; the chosen flag on that
		// user object is not reset here.
		selectedUser = null;
		AuditorListTask task = new AuditorListTask(SmsPersonActivity.this, 
				app, new SmsPersonHandler(SmsPersonActivity.this));
		task.execute();
	}
	private void initViews() {
		listView = (ListView) findViewById(R.id.list_goverments);
		keyEditText = (AutoCompleteTextView) findViewById(R.id.acptv_key);
		submitButton = (Button) findViewById(R.id.btn_submit);
		adapter = new com.torbelor.zwy.module.sms.adapter.SelectableUserAdapter(app.notifications,this);
		listView.setAdapter(adapter);
	}
	
	private void bindListeners() {
		listView.setOnItemClickListener(new SmsPersonItemClickListener(SmsPersonActivity.this));
		keyEditText.addTextChangedListener(new SmsSearchTextWatcher(this));
		submitButton.setOnClickListener(new SmsPersonClickListener(this));
	}
	public void search(View v) {
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(app != null){
			if(app.ecUser != null){
				// On exit both stored auditors are marked chosen again, undoing the unmarking done
				// in onCreate for the other source.
				app.ecUser.setChoosed(true);
			}
			if(app.pendingUser != null){
				app.pendingUser.setChoosed(true);
			}
		}
		selectedUser = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN of the back key is handled here, and every key event still goes on
		// to the superclass.
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// 按下返回键的动作
				LogUtils.logVerbose("SmsDebug", "按下返回键触发");
				if (selectedUser != null) {
					// Unmarks the user picked on this screen. onDestroy then marks app.ecUser and
					// app.pendingUser again, so the unmarking lasts only for a user that is
					// neither of them.
					selectedUser.setChoosed(false);
				}
				
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
