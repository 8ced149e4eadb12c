package com.torbelor.zwy.application;

import com.torbelor.zwy.PhoneData;

/**
 * 测试时的应用类：Robolectric 见到清单里的 GlobalApp 时自动选用同包的 TestGlobalApp。
 * 它先登记手机联系人、通话记录、短信 provider 的替身，再照常启动，
 * 这样 onCreate 在线程池里加载联系人和短信会话时 provider 已经在了。
 */
public class TestGlobalApp extends GlobalApp {

	@Override
	public void onCreate() {
		PhoneData.register(this);
		super.onCreate();
	}
}
