/*
 * Tab-host counterpart of BaseActivity. It registers and unregisters itself in
 * GlobalApp.activities, reloads the stored profile into GlobalApp when no phone is known, flips
 * MessageService.inBackground on pause and resume, and handles the back key according to the
 * outermost parent. Unlike BaseActivity, onCreate does not create the database helper itself;
 * loadPersonalInfo creates it only when the profile has to be read. Its exit flag is a separate
 * static field, so a back press counted here does not count toward BaseActivity's window, and the
 * login screen also triggers the two-press exit.
 */
package com.torbelor.zwy;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.dialogue.msg.activity.RecentlyMessageActivity;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.login.LoginActivity;
import com.torbelor.zwy.module.mailbox.MaiboxTransactionActivity;
import com.torbelor.zwy.module.mian.MainTabActivity;
import com.torbelor.zwy.module.office.WorkTransactionActivity;
import com.torbelor.zwy.module.schedule.activity.ScheduleMain;
import com.torbelor.zwy.service.MessageService;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BaseTabActivity extends TabActivity{
	
	 protected GlobalApp app;
		
	  /**
	   * 获取SD卡的路径,没有则提示
	   * @return
	   */
	  public  String 		getSdCardPath() {
	    // Null means external storage is not mounted; a toast has already been shown by the time
	    // null comes back.
	    String path	=	null;
	    if ( android.os.Environment.getExternalStorageState().equals(
	        android.os.Environment.MEDIA_MOUNTED)) {
		    path = android.os.Environment.getExternalStorageDirectory().toString();
	    } else {
	      ToastUtils.showToast(this, "SD不存在，请检查SD卡");
	    }
	    return path;
	  }
	  
  
  	  public void	loadPersonalInfo(Context context){
			final GlobalApp app=(GlobalApp)context.getApplicationContext();
			// Treats null, empty and the literal text "null" alike as no phone. It then reloads
			// the profile from the database, creating app.databaseHelper only if it is missing.
			if(app.userPhone==null||app.userPhone.equals("")||app.userPhone.equals("null")){
				PersonalInfo info=new PersonalInfo();
				if(app.databaseHelper==null){
					app.databaseHelper=new AppDatabase(app);
				}
				// Runs only when the phone is missing; a phone already set keeps the previous
				// userId, authInfo and sessionId.
				info=app.databaseHelper.getPersonalInfo();     
				
				app.userPhone=info.getPhone();
				app.userId=info.getEccode();
				app.authInfo=info.getInfo();
				app.sessionId=info.getSessionId();
			}
			
			
		}
  	  
  	  /**
	   * 获取平台SD卡目录
	   * 
	   * @return
	   */
	  public String getSdCardAppDir() {
	    // Calls getSdCardPath twice when storage is mounted; otherwise it returns null after one
	    // toast.
	    if (getSdCardPath() != null) {
	      return getSdCardPath() + GlobalApp.filesPath;
	    }
	    return null;
	  }
	  
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    // Registration and the profile load happen on every creation, including re-creation of the
	    // tab host.
	    super.onCreate(savedInstanceState);
	    // 把刚创建的Activity添加到Stack的最上面
	    GlobalApp.activities.addFirst(this);
	    app = (GlobalApp) this.getApplication();
	   loadPersonalInfo(this);
	  }
	
	  @Override
	  protected void onDestroy() {
	    super.onDestroy();
	    // 当前Activity执行到onDestroy(),从Stack中删除这个Activity
	    GlobalApp.activities.remove(this);
	  }
	  
 
	  /**
		 * 退出标志
		 */
		static Boolean exitPending = false;
		
		
		/**
		 * Handles back press
		 */
		private void handleBackPress(){
			// The first press shows a toast and opens a 2000 ms window. A second press inside it
			// sets inBackground and exits through app.exitApp().
			if (!exitPending) {
				exitPending = true;
				ToastUtils.showToast(this, "再按一次退出程序");
				
				// Start timer task
				final Timer t = new Timer();
				final TimerTask reset = new TabExitFlagResetTask(this);
				// After clearing the flag, the wrapper cancels its own Timer so the timer thread
				// ends.
				t.schedule(new TimerTask() {
					@Override
					public void run() {
						reset.run();
						t.cancel();
					}
				}, 2000);
			} else {
				MessageService.inBackground = true;
				 	app.exitApp();
			}
			
		}
		
		@Override
		  public boolean onKeyDown(int keyCode, KeyEvent event){
		        // Only ACTION_DOWN of the back key gets special handling; anything else goes to
		        // the default handling.
		        switch(event.getAction()){
		        case KeyEvent.ACTION_DOWN:
		        	switch(keyCode){
		        	  	case KeyEvent.KEYCODE_BACK:
		        	  		Activity topActivity = this;
		        	  		
		        	  		// Walks getParent up to the outermost activity, so tabs hosted inside
		        	  		// another activity decide by their host.
		        	  		while (topActivity.getParent() != null) {
		        	  			topActivity = topActivity.getParent();
		        	  		  }
		        	          // Both branches run the same two-press exit and consume the key.
		        	          if (topActivity instanceof LoginActivity||topActivity instanceof MainTabActivity) {		        	          	   
		        	              if (getParent() == null) {
		        	              	this.handleBackPress();
		        	              	return true;
		        	              }else{
		        	                  
		        	              	this.handleBackPress();
		        	                  return true;
		        	              }

		        	  		}
		        	          
		        	          // For these four screens, the outermost activity finishes,
		        	          // MainTabActivity is started from it, and the key is consumed.
		        	          if (topActivity instanceof RecentlyMessageActivity) {
		        	    			
		        	    			topActivity.finish();
		        	    		
		        	    			Intent intent = new Intent(topActivity,MainTabActivity.class);
		        	    		
		        	    			topActivity.startActivity(intent);
		        	    			return true;
		        	    		}

		        	    		if (topActivity instanceof WorkTransactionActivity) {
									
		        	    			topActivity.finish();
		        	    		
		        	    			Intent intent = new Intent(topActivity,MainTabActivity.class);
		        	    		
		        	    			topActivity.startActivity(intent);
		        	    			return true;
		        	    		}
		        	    		
		        	    		if(topActivity instanceof MaiboxTransactionActivity){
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
		        	    		
		        	  		 // Back under any other outermost activity uses the default handling.
		        	  		 return super.onKeyDown(keyCode, event);
		
		        	  		
		        	}
		        }
		        
		        
		       return super.onKeyDown(keyCode, event);	   	    	 	
		  }
	  
	    
	  @Override
	  protected void onPause() {
	        super.onPause();
	      // The incoming activity's onResume sets it false again, so it stays true only while none
	      // of these screens is resumed.
	      MessageService.inBackground = true;
	    }
	  
	  @Override
	  protected void onResume() {
	      super.onResume();
	      MessageService.inBackground = false;
	  }
	

}
