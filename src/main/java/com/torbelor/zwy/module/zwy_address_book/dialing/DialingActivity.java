/*
 * Dialer screen: a keypad builds a number in dialedDigits and copies it into the dialNumber
 * button, while one ListView shows either the local call log or group members matching the typed
 * digits. Loading the call log, checking the group table and searching members run on the
 * ThreadPoolManager executor and report back through messageHandler by message code, which swaps
 * the adapter on the main thread. The package's listener and task classes read and write this
 * activity's fields directly. A "showKeybord" broadcast slides the keypad back in, and a
 * "phoneWaitToDial" extra prefills the number.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class DialingActivity extends BaseActivity{
	ListView listView;
	TextView hintView;
	LinearLayout keypad;
	boolean showCallRecords;//是否显示通话记录;否则显示联系人
	GlobalApp app;
	/**
	 * Created when the activity is instantiated on the main thread, so its messages are handled
	 * there and may touch views.
	 */
	Handler messageHandler = new DialingMessageHandler(this);
	/**
	 * The one source of the typed number; each writer then sets dialNumber's text from it so the
	 * field and the buffer agree.
	 */
	StringBuilder dialedDigits = new StringBuilder();
	Button dialNumber;//输入框
	CallRecordAdapter callRecordAdapter;
	MemberAdapter memberAdapter;
	/**
	 * Latest ListView scroll state as reported by ScrollStateListener; 0 equals SCROLL_STATE_IDLE.
	 */
	int scrollState;
	boolean isInGroup = false;//数据库里该用户的群组是否存在
	AppDatabase appDatabase;
	/**
	 * Replaced as a whole by LoadCallRecordsTask on a worker thread; message 3 then hands it to
	 * callRecordAdapter.
	 */
	ArrayList allCallRecord;
	/**
	 * Armed by GroupCheckTask and cleared by the SIM toasts after showing once, so at most one SIM
	 * warning appears per group check.
	 */
	boolean showSimWarning = false;//是否提示SIM卡状态
	PersonalInfo info;
	private KeyboardShowReceiver receiver;
	private Handler delayHandler = new Handler();
	
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialing);
        
        //设置标题文本信息
        AppUtils.setTitleText(this, getString(R.string.menu_dialing_title));
        
        //绑定后退键监听
  	  	AppUtils.bindBackButtons(this);
        
        // init must run first: it sets listView, keypad, dialNumber and appDatabase, which
        // getPInfo, bindScrollListener and the receiver rely on.
        init();
        getPInfo();
        bindScrollListener();
        
      receiver = new KeyboardShowReceiver(this);
      
      IntentFilter filter = new IntentFilter();
      filter.addAction("showKeybord");
      // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so only this app can show the
      // keypad this way.
      registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
      
      // 外部传入的待拨号码,延迟填入输入框
      String phoneWaitToDial = getIntent().getStringExtra("phoneWaitToDial");
      // Empty or non-digit extras are ignored; an accepted number is written into the buffer 500
      // ms later.
      if (!TextUtils.isEmpty(phoneWaitToDial) && TextUtils.isDigitsOnly(phoneWaitToDial)) {
    	  delayHandler.postDelayed(new SetDialedNumberTask(this, phoneWaitToDial), 500L);
      }
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (receiver != null) {
    		unregisterReceiver(receiver);
		}
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// The group check runs again on every resume, refreshing isInGroup and re-arming the SIM
    	// warning when the table exists.
    	isHasData4EcCode();
    };
    
    
    /**
     * 初始化
     */
    private void init(){
    	// Starts in call-record mode with searching allowed; DialItemClickListener relies on
    	// showCallRecords matching the adapter shown.
    	showCallRecords = true;
        viewSearchEnable = true;  
    	app = (GlobalApp) getApplication();
        appDatabase = app.databaseHelper;
        keypad = (LinearLayout) findViewById(R.id.activity_keyboard_layout);
        listView =  (ListView) findViewById(R.id.activity_dialing_listview);
        hintView = (TextView) findViewById(R.id.dailing_toast);
        dialNumber = (Button) findViewById(R.id.activity_dialing_dial_number);
        bindKeyboardListener();
        allCallRecord = new ArrayList();
        // The load starts before callRecordAdapter exists; its message 3 is queued to the main
        // thread and so is handled only after onCreate has returned.
        getcallrecord();
        // Starts empty; the records arrive with message 3.
        callRecordAdapter = new CallRecordAdapter(this, null);
        listView.setAdapter(callRecordAdapter);
        findViewById(R.id.hide_keybord).setOnClickListener(new HideKeyboardClickListener(this));
        // Starts with an empty member list, so the clear in message 2 always has a list to act on.
        memberAdapter = new MemberAdapter(this, null);
    }
    
    /**
     * 获取用户信息
     */
    private void getPInfo(){
    	// GroupCheckTask reloads this too; MemberSearchTask reads its eccode to name the member
    	// table.
    	info = appDatabase.getPersonalInfo();
    }
    
    final void slideOutKeyboard()
    {
	   // Moves the keypad down by its own height over 800 ms with a bounce;
	   // HideKeyboardAnimationListener sets it GONE at the end, otherwise it would snap back into
	   // place.
	   Animation anima = new TranslateAnimation(0F, 0F, 0F, keypad.getHeight());
	   anima.setDuration(800L);
	   anima.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.bounce_interpolator));
	   anima.setAnimationListener(new HideKeyboardAnimationListener(this));
	   keypad.startAnimation(anima);
    }
    
    /**
     * 获取本地通话记录
     */
    private void getcallrecord(){
    	ThreadPoolManager.getInstance().executor.execute(new LoadCallRecordsTask(this));
    }
    
    /**
     * 拨号盘按键监听
     */
    private void bindKeyboardListener() {
        //拨号记录列表的item监听
        listView.setOnItemClickListener(new DialItemClickListener(this));
        
        // 拨号键盘0-9、*、#
        findViewById(R.id.activity_keyboard_0).setOnClickListener(keyListener);
        findViewById(R.id.activity_keyboard_1).setOnClickListener(keyListener);
        findViewById(R.id.activity_keyboard_2).setOnClickListener(keyListener);
        findViewById(R.id.activity_keyboard_3).setOnClickListener(keyListener);
        findViewById(R.id.activity_keyboard_4).setOnClickListener(keyListener);
        findViewById(R.id.activity_keyboard_5).setOnClickListener(keyListener);
        findViewById(R.id.activity_keyboard_6).setOnClickListener(keyListener);
        findViewById(R.id.activity_keyboard_7).setOnClickListener(keyListener);
        findViewById(R.id.activity_keyboard_8).setOnClickListener(keyListener);
        findViewById(R.id.activity_keyboard_9).setOnClickListener(keyListener);
        findViewById(R.id.activity_keyboard_star).setOnClickListener(keyListener);
        findViewById(R.id.activity_keyboard_hash).setOnClickListener(keyListener);
        
        // 移除一个字符
        findViewById(R.id.activity_dialing_del_number).setOnClickListener(keyListener);
        // 拨出
        findViewById(R.id.activity_dialing_dial_number).setOnClickListener(keyListener);
        // 拨号输入框的TextChanged事件
        dialNumber.addTextChangedListener(new DialInputWatcher(this));
        //long click to delete num
        findViewById(R.id.activity_dialing_del_number).setOnLongClickListener(new ClearNumberLongClickListener(this));
    }
	
	/**
	 * One listener shared by all keypad keys, delete and dial, dispatching on view id; as a field
	 * initializer it exists before onCreate calls bindKeyboardListener.
	 */
	View.OnClickListener keyListener = new KeypadClickListener(this);
    
	
    /**
     * 根据ECCODE检查群组表是否存在
     */
    private void isHasData4EcCode(){
        ThreadPoolManager.getInstance().executor.execute(new GroupCheckTask(this));
    } 
    
    /**
     * 轻微滚动列表
     */
    final void nudgeListView(){
       // Scrolls the list by 5 pixels over 100 ms.
       listView.smoothScrollBy(5, 100);
    }
    
    /**
     * 按照关键字查询本地群员联系人
     */
    public void searchMembers(String keyword){
    	// The keyword is the whole typed text; the task queries the "member_" plus eccode table
    	// with it.
    	ThreadPoolManager.getInstance().executor.execute(new MemberSearchTask(this, keyword));
    }
    
    /**
     * Gate against overlapping searches: cleared by MemberSearchTask and set again when message 2
     * is handled.
     */
    boolean viewSearchEnable; // 是否允许搜索查本地联系人
    
    void setSearchEnabled(boolean value){
    	this.viewSearchEnable = value;
    }
    
    /**
     * 滚动列表的状态监听
     */
    private void bindScrollListener() {
        // 0 is SCROLL_STATE_IDLE, so typing before any scroll skips the nudge.
        scrollState = 0;
        listView.setOnScrollListener(new ScrollStateListener(this));
    }
	
}
