/*
 * Process-wide holder for a cached thread pool reached through getInstance; configureThreadPool
 * can later resize that pool.
 */
package com.torbelor.zwy.utils;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理器
 */
public class ThreadPoolManager {
	private static ThreadPoolManager instance;
	public ExecutorService executor;
	
	public ThreadPoolManager() {
		executor = Executors.newCachedThreadPool();
	} 
	
	public void configureThreadPool(Context context){
		if(executor != null){
			// The cast holds because newCachedThreadPool returns a ThreadPoolExecutor.
			ThreadPoolExecutor poolExecutor = (ThreadPoolExecutor)executor;
			int corepoolsizeValue = 100;
			// 线程存活时间
			long keepalivetimeValue = 60;
			// 可接受的最大线程数
			int maxpoolsizeValue = 500;
			StringBuffer lStringBuffer = new StringBuffer();
			lStringBuffer.append("corepoolsize=").append(corepoolsizeValue)
			.append("&maxpoolsizeValue=").append(maxpoolsizeValue)
			.append("&keepalivetimeValue=").append(keepalivetimeValue);
			// The settings are logged and then applied: 100 core threads, 60 seconds before idle
			// extra threads end, at most 500 threads. The cached pool's hand-off queue holds no
			// tasks, so a task arriving while 500 threads are busy is rejected.
			ContextLogger.logInfo(context, lStringBuffer.toString(), null);
			//核心线程池大小
			poolExecutor.setCorePoolSize(corepoolsizeValue);
			//线程等待超时
			poolExecutor.setKeepAliveTime(keepalivetimeValue, TimeUnit.SECONDS);
			//可接受最大线程数
			poolExecutor.setMaximumPoolSize(maxpoolsizeValue);
		}
	}
	
	public static ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}
}
