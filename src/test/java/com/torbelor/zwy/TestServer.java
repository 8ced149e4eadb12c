package com.torbelor.zwy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torbelor.stub.StubServer;
import com.torbelor.zwy.utils.AppConfig;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 测试用：在本进程里启动服务器替身，并让应用的服务器地址设置指向它；等待后台任务的结果。
 */
public final class TestServer {

	private static StubServer server;

	private TestServer() {
	}

	/** 启动（每个进程一次）并设置 AppConfig.serviceHost */
	public static synchronized StubServer start() {
		try {
			if (server == null) {
				server = StubServer.start(0, StubServer.defaultData());
			}
			AppConfig.serviceHost = "127.0.0.1:" + server.port();
			return server;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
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
