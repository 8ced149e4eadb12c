/*
 * Wraps one shared AsyncHttpClient for multipart uploads and form posts, and starts voice
 * downloads on their own thread. Both post methods call checkNetwork, pass the URL through
 * buildUrl unchanged, and hand the reply to the caller's AsyncHttpResponseHandler.
 */
package com.torbelor.zwy.http;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class FileUploader {
	/**
	 * One client serves the whole process, with a 50000 ms timeout set once when the class loads.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	static{
		client.setTimeout(50000);//设置超时
	}
	
	public static String buildUrl(String url){
		return url;
	}
	
	public static void uploadFile(String networkUrl,String fileUrl,AsyncHttpResponseHandler responseHandler){
		checkNetwork();
		File file = new File(fileUrl);
		RequestParams params=new RequestParams();        
		try {
			// If the file does not exist, the exception is only printed and the post still goes
			// out without the upload part.
			params.put("upload", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		LogUtils.logDebug("wk", "上传文件networkUrl:  " + networkUrl + " fileUrl:  " + fileUrl);
		client.post(buildUrl(networkUrl), params, responseHandler);
	}
	
	
	/**
	 * 暂不实现,先预留接口
	 * 	
	 * 
	 */
	public static void checkNetwork(){
		if(!AppUtils.isNetworkAvailable(GlobalApp.appContext)){
		}
	}
	
	 //下载声音方法，传入URL，context，hander
    public static void downloadVoice(String url,Context context,PersonalInfo info,Handler handler) {
    	// Each call starts a new thread, and the result reaches the given Handler as a message.
    	VoiceDownloadTask task = new VoiceDownloadTask(info, url, context, handler);
    	Thread thread = new Thread(task);
        thread.start();
    }
    
    
   
    
	public static void postRequest(String url,RequestParams params,AsyncHttpResponseHandler handler){
		checkNetwork();
		client.post(buildUrl(url), params, handler);
	}
	
	
}
