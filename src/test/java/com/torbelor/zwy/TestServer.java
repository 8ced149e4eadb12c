/*
 * Shares one StubServer per JVM among all tests and points AppConfig.serviceHost at it. settle and
 * waitFor pump the Robolectric main looper in a polling loop with a 10 s limit, so tests can wait
 * for work done on background threads whose results are posted back to the main thread. login
 * writes the same stored state the app keeps for a signed-in user: the login preferences, the
 * personal info row and the GlobalApp fields.
 */
package com.torbelor.zwy;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.torbelor.stub.Data;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.AuthInfo;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.LoginPrefs;
import com.torbelor.zwy.utils.ThreadPoolManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 测试用：在本进程里启动服务器替身，并让应用的服务器地址设置指向它；等待后台任务的结果；
 * 每个测试结束时（TestGlobalApp.onTerminate）把替身的数据放回数据文件的内容。
 */
public final class TestServer {

	private static StubServer server;

	private TestServer() {
	}

	/** 启动（每个进程一次）并设置 AppConfig.serviceHost */
	public static synchronized StubServer start() {
		try {
			if (server == null) {
				// Port 0 is passed and the real port is read back from server.port() below.
				server = StubServer.start(0, StubServer.defaultData());
			}
			// Set on every call, not only when the server is created, so the value is set again
			// after TestGlobalApp restored static fields to their test-start values.
			AppConfig.serviceHost = "127.0.0.1:" + server.port();
			return server;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 把替身的数据放回数据文件的内容（替身还没启动时什么也不做） */
	public static synchronized void reset() {
		if (server != null) {
			try {
				// The data file is loaded again each time, so changes made by one test do not
				// reach the next.
				server.data.reset(Data.load(StubServer.defaultData()));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * 等应用的线程池和 AsyncTask 的线程池都空闲满 150 毫秒（其间主线程的消息都处理掉），即后台任务都已做完并显示了结果
	 */
	public static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolManager.getInstance().executor;
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Overall limit of 10 s; quiet marks the last time either pool had an active thread.
		long end = System.currentTimeMillis() + 10000;
		long quiet = System.currentTimeMillis();
		try {
			while (System.currentTimeMillis() - quiet < 150) {
				shadowOf(Looper.getMainLooper()).idle();
				// Any active thread restarts the 150 ms quiet window. Example: a task busy until
				// 400 ms into the loop lets settle return at about 550 ms.
				if (pool.getActiveCount() != 0 || tasks.getActiveCount() != 0) {
					quiet = System.currentTimeMillis();
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("background work did not finish");
				}
				Thread.sleep(10);
			}
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		// One last pass delivers anything the last task posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 数据文件里的登录用户 */
	public static final String PHONE = "13800000001";
	public static final String ECCODE = "4952000001";

	/**
	 * 以 PHONE 在 ECCODE 登录后的状态：像 ChoseEcHandler 登录成功时那样保存登录信息和个人信息，
	 * 之后打开的界面从中读出当前用户
	 */
	public static GlobalApp login() {
		start();
		GlobalApp app = (GlobalApp) RuntimeEnvironment.getApplication();
		AppConfig.loginToken = "token-" + PHONE;
		new LoginPrefs(app).saveLoginInfo(true, "", PHONE, AppConfig.loginToken);
		AuthInfo auth = new AuthInfo();
		auth.setUserName("张三");
		auth.setEcName("示范市政务服务中心");
		auth.setMemberid("1");
		auth.setDutyname("科员");
		auth.setEcsystem("1");
		auth.setProvince("个人版");
		PersonalInfo info = new PersonalInfo();
		info.setEccode(ECCODE);
		info.setPhone(PHONE);
		info.setInfo(auth);
		// The database helper is created here when the application has none yet.
		if (app.databaseHelper == null) {
			app.databaseHelper = new AppDatabase(app);
		}
		app.databaseHelper.savePersonalInfo(info);
		app.userPhone = PHONE;
		app.userId = ECCODE;
		app.authInfo = auth;
		return app;
	}

	/** 运行主线程的消息，直到条件成立（最多 10 秒） */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
