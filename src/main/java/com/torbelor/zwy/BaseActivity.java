/*
 * Base class for the app's plain activities. On create, each instance puts itself at the front of
 * the shared GlobalApp.activities list, makes sure the database helper exists and fills the app's
 * user fields from the stored profile; on destroy it removes itself from that list. Pause and
 * resume flip MessageService.inBackground. The back key is handled according to the outermost
 * parent activity: under the main tab it runs a two-press exit, and under certain module screens
 * it closes that screen and reopens the main tab. The download helpers check the network, storage
 * state and free space before handing a DownloadTask to FileDownloadService, and every storage
 * path they use is built on getSdCardPath.
 */
package com.torbelor.zwy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StatFs;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.dialogue.main.activity.DialogueMainTabActivity;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.downloadmanager.DownloadTask;
import com.torbelor.zwy.module.downloadmanager.TaskEventListener;
import com.torbelor.zwy.module.mailbox.MailboxActivity;
import com.torbelor.zwy.module.mian.MainTabActivity;
import com.torbelor.zwy.module.office.WorkActivity;
import com.torbelor.zwy.module.schedule.activity.ScheduleMain;
import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupAddDialogActivity;
import com.torbelor.zwy.service.FileDownloadService;
import com.torbelor.zwy.service.MessageService;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.view.NiceDialog;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends Activity {

  public GlobalApp app;

  /**
   * Builds a VIEW intent from a file URI and the MIME type the caller passes in. It is started on
   * atc rather than on this activity, and because the method is static, callers need no
   * BaseActivity instance.
   */
  public static void openFile(File f, Activity atc, String filetpy) {

    Intent intent = new Intent();
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.setAction(Intent.ACTION_VIEW);
    String type = filetpy;
    Uri data = Uri.fromFile(f);
    intent.setDataAndType(data, type);
    atc.startActivity(intent);
  }

  /**
   * Static, so all BaseActivity instances share it; true means a first back press happened less
   * than two seconds ago.
   */
  static Boolean exitPending = false;
  /**
   * Two-press exit. The first press sets the flag, shows a toast asking for a second press and
   * schedules a reset after 2000 ms. A second press inside that window marks messages as
   * background and calls app.exitApp().
   */
  private void handleBackPress() {
      if (!exitPending) {
          exitPending = true;
          ToastUtils.showToast(this, "再按一次退出程序");
          final Timer t = new Timer();
          final TimerTask reset = new ExitFlagResetTask(this);
          // The wrapper runs the reset and then cancels its own Timer, so that timer's thread ends
          // after this single run.
          t.schedule(new TimerTask() {
            @Override
            public void run() {
              reset.run();
              t.cancel();
            }
          }, 2000);
      } else {
          // Set before exiting, so that MessageService sees the app as not visible.
          MessageService.inBackground = true;

          app.exitApp();
      }
  }

  /****
   * to unique fileName
   *
   * @return
   */
  public String uniqueFileName(String path, String fileName) {

    // The name is split at its last dot, so "x.tar.gz" gives the prefix "x.tar" and the suffix
    // ".gz". For example, if "a.txt" and "a(1).txt" both exist in the directory, the loop tests
    // a(1).txt, then a(2).txt, and returns "a(2).txt".
    File file = new File(path);
    String houzui = fileName.substring(fileName.lastIndexOf("."), fileName.length());
    String qianzui = fileName.substring(0, fileName.lastIndexOf("."));
    int i = 1;
    // When path is not an existing directory, no probing happens and the name comes back
    // unchanged.
    if (file.isDirectory()) {

      File temp = new File(path + "/" + fileName);
      while (temp.exists()) {

        fileName = qianzui + "(" + String.valueOf(i) + ")" + houzui;
        temp = new File(path + "/" + fileName);
        i++;
      }
      return fileName ;
    } else {
      return fileName;
    }
  }


  /**
   * open a new SmsGroup add dialog activity
   */
  public void openSmsGroupAdd(Activity atc)
      {

    // Opens SmsGroupAddDialogActivity from the given activity with fixed extras: where "group",
    // eccanchek true and chooseIndex "0".
    Intent intent = new Intent(atc, SmsGroupAddDialogActivity.class);

    intent.putExtra("where", "group");
    intent.putExtra("eccanchek", true);
    intent.putExtra("chooseIndex", "0");
    atc.startActivity(intent);
      }


  /**
   * Reads the database only when userPhone is empty. That path creates app.databaseHelper only if
   * it is missing.
   */
  public void loadPersonalInfo(Context context) {
    // Works on the application reached through the context argument, not on this activity's app
    // field, so any Context belonging to this app gives the same result.
    final GlobalApp app = (GlobalApp) context.getApplicationContext();
    if (StringUtils.isEmpty(app.userPhone)) {
      PersonalInfo info = new PersonalInfo();
      if (app.databaseHelper == null) {
        app.databaseHelper = new AppDatabase(app);
      }
      info = app.databaseHelper.getPersonalInfo();

      // The stored profile's eccode becomes userId, which getAppDir later uses as the name of the
      // per-user download folder.
      app.userPhone = info.getPhone();
      app.userId = info.getEccode();
      app.authInfo = info.getInfo();
      app.sessionId = info.getSessionId();

    }


  }

  /**
   * 开启下载附件的服务
   */

  public void downloadFile(Context context, String url, String key_id) {
    // The checks run in this order: network, storage path, directory creation, free space. Any
    // failed check returns with no result, and any exception is only printed, so the caller gets
    // no signal either way.
    try {

      // 检查网络
      if (!isNetworkAvailable()) {
        return;
      }

      // 判断sd卡是否存在
      final String path = getAppDir();
      if (path == null) {
        return;
      }

      final File file = new File(path);
      // The directory must exist before uniqueFileName runs, because that method only probes for
      // existing names when the path is a directory.
      if (!file.exists()) {
        file.mkdirs();
      }
      if (!hasEnoughSpace(10)) {
        ToastUtils.showToast(context, "SD卡剩余不得小于10M");
        return;
      }

      Intent intent = new Intent(context, FileDownloadService.class);

      // 添加任务
      DownloadTask task = new DownloadTask();
      // The url argument becomes the file name and is then made unique inside the user folder.
      // task.url stays empty, and key_id travels both inside the task and as a separate extra.
      task.fileName = url;
      task.fileName = uniqueFileName(path, task.fileName);
      task.status = 0;
      task.downloadedSize = 0;
      task.totalSize = 0;
      task.errorCode = 0;
      task.progress = 0;
      task.url = "";
      task.category = "oa";
      task.keyId = key_id;
      Bundle bundle = new Bundle();
      bundle.putSerializable("execute_task", task);
      bundle.putString("dow_od_key_id", key_id);
      intent.putExtras(bundle);
      context.startService(intent);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 下载APK
   *
   * @param context
   */
  public void downloadApk(Context context, boolean isShow, TaskEventListener listener) {
    // Runs the same checks as downloadFile, but targets the shared app folder without the user id
    // and always starts from the name "zwy.apk", which becomes zwy(1).apk when that file already
    // exists.
    try {

      // 检查网络
      if (!isNetworkAvailable()) {
        return;
      }

      // 判断sd卡是否存在
      final String path = getSdCardAppDir();
      if (path == null) {
        return;
      }

      final File file = new File(path);
      if (!file.exists()) {
        file.mkdirs();
      }
      if (!hasEnoughSpace(10)) {
        ToastUtils.showToast(context, "SD卡剩余不得小于10M");
        return;
      }

      Intent intent = new Intent(context, FileDownloadService.class);

      // 添加任务
      DownloadTask task = new DownloadTask();
      task.fileName = "zwy.apk";
      task.fileName = uniqueFileName(path, task.fileName);
      task.status = 0;
      task.downloadedSize = 0;
      task.totalSize = 0;
      task.errorCode = 0;
      task.progress = 0;
      task.url = "";
      task.category = "apk";
      // The listener goes into a static field of the service, so it is shared, and the most recent
      // downloadApk call replaces any earlier listener.
      FileDownloadService.taskListener = listener;
      Bundle bundle = new Bundle();
      bundle.putSerializable("execute_task", task);
      intent.putExtras(bundle);
      // Lets the caller decide whether the service shows a notification for this download.
      intent.putExtra("isShowNotification", isShow);
      context.startService(intent);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void showView(ImageView imageView) {
    imageView.setVisibility(View.VISIBLE);
  }

  public boolean isNetworkAvailable() {
    // Returns true only when an active network exists, is in the CONNECTED state and reports
    // itself available.
    boolean flag = false;

    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm != null) {
      NetworkInfo networkinfo = cm.getActiveNetworkInfo();
      if (networkinfo != null && networkinfo.getState() == NetworkInfo.State.CONNECTED
          && networkinfo.isAvailable()) {
        flag = true;
      }
    }

    if (!flag) {
      // When the check fails, it also shows a dialog, so every caller that checks the network
      // shows this dialog on failure.
      NiceDialog mDialog = new NiceDialog(this, getString(R.string.network_no_err), 0);
      mDialog.show();
      // The listener reads the dialog's result after dismissal and may open Wi-Fi settings.
      mDialog.setOnDismissListener(new WifiSettingsDismissListener(this, mDialog));
    }
    return flag;
  }

  /**
   * 判断sd卡是否有足够的空间
   *
   * @param size 以M为单位 这里10表示10M
   * @return
   */
  public boolean hasEnoughSpace(int size) {
    // Free space in whole MB is block size times available blocks, divided by 1024 × 1024 with
    // integer division. For example, 4096-byte blocks × 5000 free = 20,480,000 bytes = 19 MB,
    // which passes size 10; 2000 free blocks give 7 MB, which fails.
    String pathName = getSdCardPath();
    StatFs statfs = new StatFs(pathName);
    // 获取block的SIZE
    long blocSize = statfs.getBlockSize();
    // 可使用的Block的数量
    long availaBlock = statfs.getAvailableBlocks();
    long aa = blocSize * availaBlock / (1024 * 1024);
    if (size <= aa) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 获取SD卡的路径,没有则提示
   *
   * @return
   */
  public String getSdCardPath() {
    // Returns the external storage root only when it is mounted; otherwise it shows a toast and
    // returns null.
    String path = null;
    if (android.os.Environment.getExternalStorageState().equals(
        android.os.Environment.MEDIA_MOUNTED)) {
      path = android.os.Environment.getExternalStorageDirectory().toString();
    } else {
      ToastUtils.showToast(this, "SD不存在，请检查SD卡");
    }
    return path;
  }

  public void hideView(ImageView imageView) {
    imageView.setVisibility(View.GONE);
  }

  /**
   * 获取平台SD卡目录
   *
   * @return
   */
  public String getSdCardAppDir() {
    // Mounted storage calls getSdCardPath twice. Unmounted storage returns null after one toast.
    // GlobalApp.filesPath is appended directly, with no separator added.
    if (getSdCardPath() != null) {
      return getSdCardPath() + GlobalApp.filesPath;
    }
    return null;
  }

  /**
   * 获取用户的SD卡存储目录
   */
  public String getAppDir() {
    // When app and userId are both known, it appends userId and "/" to the shared folder.
    // Otherwise it returns the shared folder, or null when storage is absent.
    String path = getSdCardAppDir();
    if (app != null && app.userId != null && path != null) {
      path = getSdCardAppDir() + app.userId + "/";
    }
    return path;
  }

  public void hideFooterCtrl(View view) {
    view.setVisibility(View.GONE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 把刚创建的Activity添加到Stack的最上面
    GlobalApp.activities.addFirst(this);
    // Must be set before anything uses app; getAppDir and handleBackPress read this field.
    app = (GlobalApp) this.getApplication();
    // Created only if missing, and loadPersonalInfo below reuses it.
    if (app.databaseHelper == null) {
      app.databaseHelper = new AppDatabase(app);
    }
    // Runs after the helper exists, so the database read inside it normally reuses that helper.
    loadPersonalInfo(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // 当前Activity执行到onDestroy(),从Stack中删除这个Activity
    GlobalApp.activities.remove(this);
  }

@Override
	  public boolean onKeyDown(int keyCode, KeyEvent event){
	        // Only ACTION_DOWN of the back key gets special handling; every other key and action
	        // goes to the default Activity handling.
	        switch(event.getAction()){
	        case KeyEvent.ACTION_DOWN:
	        	switch(keyCode){
	        	  	case KeyEvent.KEYCODE_BACK:
	        	  	
	        	  			// Walks getParent to the outermost activity, so a screen hosted inside
	        	  			// a tab decides by its host.
	        	  			Activity topActivity = this;
	        	  			while (topActivity.getParent() != null) {
	        	  				topActivity = topActivity.getParent();
	        	  			  }
	        	  			// Under the main tab, both branches run the same two-press exit and
	        	  			// consume the key.
	        	  			if (topActivity instanceof MainTabActivity) {
	        	          	   
	        	              if (getParent() == null) {
	        	              	this.handleBackPress();
	        	              	return true;

	        	              }else{
	        	                  
	        	              	this.handleBackPress();
	        	                  return true;
	        	              }
	        	  			}if (topActivity instanceof DialogueMainTabActivity) {
	        	  				topActivity.finish();
		        	    		
		        	    		Intent intent = new Intent(topActivity,MainTabActivity.class);
		        	    		
		        	    		topActivity.startActivity(intent);
		        	    		return true;
										
	        	  			}

	        	    		if (topActivity instanceof WorkActivity) {
								
	        	    			topActivity.finish();
	        	    		
	        	    			Intent intent = new Intent(topActivity,MainTabActivity.class);
	        	    		
	        	    			topActivity.startActivity(intent);
	        	    			return true;
	        	    		}
	        	    		
	        	    		if(topActivity instanceof MailboxActivity){
	        	    			topActivity.finish();
	        	    			
	        	    			Intent intent = new Intent(topActivity,MainTabActivity.class);
	        	    	
	        	    			topActivity.startActivity(intent);
	        	    			return true;
	        	    		}
	        	    		if(topActivity instanceof ScheduleMain){
	        	    			topActivity.finish();
	        	    			
	        	    			Intent intent = new Intent(topActivity,MainTabActivity.class);
	        	    		
	        	    			topActivity.startActivity(intent);
	        	    			return true;
	        	    		}
	               
	        	// Back pressed under any other outermost activity falls through to the default
	        	// Activity handling.
	        	return super.onKeyDown(keyCode, event);
	        	        	}
	        	}
	        
	        return super.onKeyDown(keyCode, event);
	  }
  
    
  @Override
  protected void onPause() {
        super.onPause();
      // Between activities, the outgoing screen's onPause sets this true and the incoming screen's
      // onResume sets it false again.
      MessageService.inBackground = true;
    }
  
  @Override
  protected void onResume() {
      super.onResume();
      MessageService.inBackground = false;
  }
  
  public void showFooterCtrl(View view) {
    view.setVisibility(View.VISIBLE);
  }

}
