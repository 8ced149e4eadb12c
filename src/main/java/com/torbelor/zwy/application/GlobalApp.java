/*
 * Application subclass that holds process-wide state shared by the app's screens and background
 * loaders. onCreate sets up the image loader, crash handler and speech SDK, starts the news
 * update, registers broadcast receivers, and then queues the contact and SMS conversation loads on
 * ThreadPoolManager's executor. The loaders in this package read and write its package-private
 * fields (contacts, conversations, contactsLoaded, conversationsLoaded, smsLoaded, searchKey,
 * contactStore) directly, so those fields are filled in asynchronously and may still be null after
 * onCreate returns. Static activity lists let exitApp and finishAllActivities close screens.
 */
package com.torbelor.zwy.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;

import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.torbelor.android.R;
import com.torbelor.zwy.entity.AuthInfo;
import com.torbelor.zwy.entity.ContactDataBaen;
import com.torbelor.zwy.entity.EcUserDto;
import com.torbelor.zwy.entity.PhoneDateBean;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.downloadmanager.DownLoadingUtils;
import com.torbelor.zwy.module.downloadmanager.DownloadTask2;
import com.torbelor.zwy.module.schedule.reciver.ScheduleReciver;
import com.torbelor.zwy.module.zwy_address_book.monitor.ConnectBroadCastReceiver;
import com.torbelor.zwy.service.FileDownloadService;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 智无忧客户端应用类，用来存放客户端的全局变量，控制Activity生命周期
 */
@SuppressLint("UseSparseArrays")
public class GlobalApp extends Application {

	/**
	 * Set to the Application in onCreate; background tasks such as NewsUpdateTask use it as their
	 * Context.
	 */
	public static Context appContext;
	
	public static Boolean initialized=false;

	public static String encoding = "utf-8";

	public static String filesPath = "/zwy/files/";

	public String sessionId;
	//意见反馈页面链接
	public static String suggestionUrl = AppConfig.url("http://203.0.113.10:8084/pages/appsuggestion/forZWY.jsp");


	public Context baseContext;

	public String currentUser;

	public List items = new ArrayList();

	public Map cache = new HashMap();
	
	public DownLoadingUtils downloadManager;

	public static int selectedIndex = -1;
	
	/**
	 * Activity管理器，可退出所有Activity
	 */
	public static LinkedList activities = new LinkedList();
	
	/**
	 * 即将结束的Activity
	 */
	public static LinkedList finishingActivities = new LinkedList();
	
	/**
	 * 结束待结束列表中的所有Activity并清空该列表
	 * @param exit 是否退出应用
	 */
	public void finishAllActivities(boolean exit) {
		// exiting is recorded even when there is nothing to finish, and the list is cleared once
		// after all entries have been finished rather than item by item.
		exiting = exit;
		if (!finishingActivities.isEmpty()) {
			Iterator it = finishingActivities.iterator();
			while (it.hasNext()) {
				Activity activity = (Activity) it.next();
				activity.finish();
			}
			finishingActivities.clear();
		}
	}

	public String accessToken;

	/**
	 * 权限认证信息
	 */
	public AuthInfo authInfo;

	/**
	 * 是否退出应用
	 */
	public boolean exiting;
	
	

	public HashMap resultMap = new HashMap();

	public EcUserDto ecUser;
	
	public EcUserDto pendingUser;


	public String userId;

	public List notifications = new ArrayList();

	public AppDatabase databaseHelper;

	public String userPhone;

	/**
	 * True when no contact load is running; ContactsLoader only starts a load while it is true and
	 * keeps it false for the duration.
	 */
	public boolean contactsReady;
	
	/**
	 * 本地通讯录联系人列表
	 */
	ArrayList contacts;
	
	
	ArrayList conversations;
	
	/**
	 * Created in onCreate before the first loadContacts call; ContactsLoader reads all contacts
	 * through it.
	 */
	AppDatabase contactStore;
	
	public  int pageIndex=1;
	
	/**
	 * Once ContactsLoader sets this true, later loadContacts calls do nothing, because the loader
	 * checks it first; no code in this class sets it back to false.
	 */
	boolean contactsLoaded = false;
	
	String searchKey = "";

	/**
	 * 过滤联系人，根据关键词匹配号码或姓名
	 */
	final List filterContacts(String key, List contacts) {
		// Matching is a case-sensitive substring test on the name and on the first phone number
		// only; e.g. key "123" keeps a contact whose first number is 5551234. Each contact
		// therefore needs at least one phone entry, and a non-null number and name, or the loop
		// throws.
		List list = new ArrayList();
		Iterator it = contacts.iterator();
		while (it.hasNext()) {
			ContactDataBaen contactDataBaen = (ContactDataBaen) it.next();
			String phone = ((PhoneDateBean) contactDataBaen.getContactPhoneListDate().get(0)).getPhoneNumber();
			
			if (phone.contains(key) || contactDataBaen.getContactName().contains(key)) {
				list.add(contactDataBaen);
			}
		}
		return list;
	}
	
	/**
	 * Base URI of the telephony provider; SmsConversationLoader appends "conversations" to it.
	 */
	public static final Uri mmsSmsUri = Uri.parse("content://mms-sms");
	
	//短信会话是否已加载
	boolean conversationsLoaded = false;

	/**
	 * 初始化UIL
	 * @param context
	 */
	public static void initImageLoader(Context context) {
		// Tasks run LIFO so the most recently requested images load first, only one size of each
		// image is kept in memory, and disk cache file names are MD5 hashes of the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();

		// 用配置初始化图片加载器
		ImageLoader.getInstance().init(config);
	}

    @Override  
    public void onConfigurationChanged(Configuration newConfig) {  
        super.onConfigurationChanged(newConfig);
    }
    
    @Override  
    public void onCreate() {  
        super.onCreate();  
  
        initImageLoader(getApplicationContext());
        // Must be set before startNewsUpdate, because NewsUpdateTask posts its requests with
        // GlobalApp.appContext.
        appContext = this;  
  
        CrashHandler crashHandler = CrashHandler.getInstance();  
        crashHandler.init(appContext);  
        
        //科大讯飞语音输入，初始化参数
        StringBuilder param = new StringBuilder();
		// The speech SDK takes its settings as one comma-separated key=value string; the app id
		// comes from a string resource.
		param.append("appid="+getString(R.string.app_id));
		param.append(",server_url=http://cmzwy.lingxicloud.com/msp.do");
		param.append(",besturl_search=0");

		SpeechUtility.createUtility(this, param.toString());

        //程序启动就自动更新新闻
        startNewsUpdate();
        
        registerReceivers();
        
        //通讯录相关初始化
        contactsReady = true;
        // contactsReady is set true and contactStore created before loadContacts, because the
        // loader returns at once unless contactsReady is true and then reads through contactStore.
        contactStore = new AppDatabase(getApplicationContext());
        loadContacts(getApplicationContext(), false, null);
        
        //短信相关初始化
        setSmsLoaded(false);
        // smsLoaded is cleared first because SmsConversationLoader reads the provider only while
        // both smsLoaded and conversationsLoaded are false.
        loadConversations(null);
    } 
    
    private void registerReceivers() {
    	//系统时间每分钟变化的广播
    	IntentFilter intentFilter = new IntentFilter("android.intent.action.TIME_TICK");  
		// TIME_TICK is delivered only to receivers registered in code, so this registration is
		// what makes ConnectBroadCastReceiver run once a minute.
		registerReceiver(new ConnectBroadCastReceiver(), intentFilter);
        
        //注册用于监听的广播接收器，增加对Home键的监听
        registerReceiver(new SystemDialogReceiver(this), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        //日程提醒、提醒通知点击和每日检测的广播
        IntentFilter scheduleFilter = new IntentFilter("com.torbelor.android.scheudle.notify.schedule");
        scheduleFilter.addAction("com.torbelor.android.module.schedule.cancel");
        scheduleFilter.addAction("com.torbelor.android.module.schedule.ACTION_EVERYDAY_SCAN_UPDATE");
        // Unlike the two system broadcasts above, these app-defined actions are registered with
        // RECEIVER_NOT_EXPORTED, so only broadcasts from this app reach ScheduleReciver.
        registerReceiver(new ScheduleReciver(this, new AppDatabase(this)), scheduleFilter, RECEIVER_NOT_EXPORTED);
    }

	public ArrayList getContacts() {
		return contacts;
	}

	public HashMap getMessagesByType(String keyValue) {
		// Key "0" selects the primary map and any other value selects the secondary map; a null
		// key throws.
		if (keyValue.equals("0")) {
			return primaryMessages;
		} else {
			return secondaryMessages;
		}
	}

	/**
	 * 加载通讯录
	 * @param refresh 为true时按关键词过滤结果
	 */
	public void loadContacts(Context context, boolean refresh, Handler handler) {
		// Returns at once; the result arrives later as message 114 on handler, if one is given.
		ThreadPoolManager.getInstance().executor.execute(new ContactsLoader(this, refresh, handler));
	}
	
	/**
	 * 加载短信会话
	 * @param handler 回调的handler
	 */
	public void loadConversations(Handler handler) {
		// Returns at once; message 0 is posted to handler when the read finishes, and the provider
		// is read only once because the loader then sets conversationsLoaded.
		ThreadPoolManager.getInstance().executor.execute(new SmsConversationLoader(this, handler));	
	}
	

	public void setContacts(ArrayList contacts) {
		this.contacts = contacts;
	}

	public void setContactsReady(boolean flag) {
		this.contactsReady = flag;
	}

	public void setConversations(ArrayList conversations) {
		this.conversations = conversations;
	}

	boolean smsLoaded;
	
	private HashMap primaryMessages = new HashMap();

	private HashMap secondaryMessages = new HashMap();


	/**
	 * 设置短信会话是否已加载
	 * @param b true为已加载
	 */
	public void setSmsLoaded(boolean b) {
		smsLoaded = b;
	}

	public boolean getContactsLoaded() {
		return contactsLoaded;
	}
	
	public boolean getConversationsLoaded() {
		return conversationsLoaded;
	}

	public ArrayList getConversations() {
		return conversations;
	}

	public void exitApp() {
		stopService(new Intent(this, FileDownloadService.class));
		//退出应用，将正在进行中的下载任务设置为停止，并等待其结束
		if (DownLoadingUtils.runningTasks.size()>0) {
			for (Object key : DownLoadingUtils.runningTasks.keySet()) {
				DownloadTask2 task = (DownloadTask2) DownLoadingUtils.runningTasks.get(key);
				task.cancelled = true;
				while (true) {
					if (task.finished) {
						break;
					}
				}
			}
			DownLoadingUtils.runningTasks.clear();
		}

		// The database is closed only if still open, and the helper reference is dropped
		// afterwards.
		if (databaseHelper != null && databaseHelper.db != null
				&& databaseHelper.db.isOpen()) {
			databaseHelper.db.close();
			databaseHelper = null;
		}
		
		// Every tracked activity is finished, not only those in finishingActivities; the
		// activities list itself is left unchanged.
		Iterator it = activities.iterator();
		while (it.hasNext()) {
			Activity activity = (Activity) it.next();
			activity.finish();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

	@Override
	public void onTerminate() {

		super.onTerminate();
	}


	private void startNewsUpdate() {
		ThreadPoolManager.getInstance().executor.execute(new NewsUpdateTask(this));
	}
}
