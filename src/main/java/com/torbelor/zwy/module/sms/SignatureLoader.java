/*
 * Keeps the most recently fetched signature list in a static field, which is null until a fetch
 * succeeds. It starts the fetch on the shared thread pool; SignatureFetchRunnable fills the field
 * and reports to the handler that was passed in.
 */
package com.torbelor.zwy.module.sms;

import android.content.Context;
import android.os.Handler;

import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.utils.ThreadPoolManager;

import java.util.List;

public class SignatureLoader {

	/**签名列表*/
	public static List signatureList = null;
		
	
	/**
	 * 加载签名列表
	 */
	public static void loadSignatures(Handler handler,GlobalApp app,
			Context context){
		ThreadPoolManager.getInstance().executor.execute(
				new SignatureFetchRunnable(app,context,handler));
	}
	
}
