/*
 * Snapshots all static fields of the app's compiled classes when the application is created and
 * puts them back when Robolectric terminates it, so static state left by one test does not reach
 * another. onCreate records each field's value and a copy of any collection or map it holds, then
 * registers the phone providers before the normal start. onTerminate waits for background work,
 * resets the stub server's data, and then restores references and contents.
 */
package com.torbelor.zwy.application;

import com.torbelor.zwy.PhoneData;
import com.torbelor.zwy.TestServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * 测试时的应用类：Robolectric 见到清单里的 GlobalApp 时自动选用同包的 TestGlobalApp。
 * 它先登记手机联系人、通话记录、短信 provider 的替身，再照常启动，
 * 这样 onCreate 在线程池里加载联系人和短信会话时 provider 已经在了。Robolectric 在测试结束时换回原来的未捕获异常处理器。
 * 所有测试共用一个 JVM 和一个服务器替身，顺序因机器而异：Robolectric 在每个测试结束时调用 onTerminate，
 * 这里等这个测试的后台任务做完，再把替身的数据和应用各类的静态字段（集合连同内容）放回测试开始时的样子。
 */
public class TestGlobalApp extends GlobalApp {

	/** 应用的各类（target/classes 下 com.torbelor.zwy 和语音 SDK 替身的类）的静态字段 */
	private static List<Field> staticFields;

	/** 测试开始时各静态字段的值 */
	private final Map<Field, Object> values = new HashMap<Field, Object>();
	/** 其中集合和映射当时的内容 */
	private final Map<Object, Object> contents = new IdentityHashMap<Object, Object>();

	@Override
	public void onCreate() {
		try {
			// The snapshot is taken before super.onCreate, so restoring returns fields to their
			// values from before the app's own startup.
			for (Field f : staticFields()) {
				Object v = f.get(null);
				values.put(f, v);
				if (v instanceof Collection) {
					// Contents are copied and keyed by the identity of the collection itself, so
					// later changes to the live collection can be undone.
					contents.put(v, new ArrayList<Object>((Collection<?>) v));
				} else if (v instanceof Map) {
					contents.put(v, new HashMap<Object, Object>((Map<?, ?>) v));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		// Registered before super.onCreate so startup work already finds the providers.
		PhoneData.register(this);
		super.onCreate();
		// 应用的 CrashHandler 在后台线程出错时上报后结束进程，那会连同所有测试的 JVM 一起结束：测试里只打印出来
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void onTerminate() {
		super.onTerminate();
		// Background tasks are awaited first so none of them writes to a static field after it has
		// been restored.
		TestServer.settle();
		TestServer.reset();
		try {
			for (Map.Entry<Field, Object> e : values.entrySet()) {
				Object v = e.getValue();
				// Final fields cannot be set back, but their collection contents still are.
				if (!Modifier.isFinal(e.getKey().getModifiers())) {
					e.getKey().set(null, v);
				}
				Object was = contents.get(v);
				// Copies are compared to skip unchanged collections; the comparison follows
				// iteration order, so a set that now iterates in a different order is refilled
				// too.
				if (v instanceof Collection && !new ArrayList<Object>((Collection) v).equals(was)) {
					((Collection) v).clear();
					((Collection) v).addAll((Collection) was);
				} else if (v instanceof Map && !new HashMap<Object, Object>((Map) v).equals(was)) {
					((Map) v).clear();
					((Map) v).putAll((Map) was);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Built once and cached in a static list; later applications reuse the same fields.
	 */
	private static synchronized List<Field> staticFields() {
		if (staticFields == null) {
			staticFields = new ArrayList<Field>();
			// Resolved against the working directory; if target/classes is not there, Files.walk
			// throws and onCreate fails with a RuntimeException.
			Path root = Paths.get("target/classes");
			try (Stream<Path> files = Files.walk(root)) {
				for (Object o : files.toArray()) {
					// The path relative to the root, with slashes turned into dots, gives the
					// class name followed by .class.
					String name = root.relativize((Path) o).toString().replace('/', '.');
					if (!name.endsWith(".class") || !(name.startsWith("com.torbelor.zwy.") || name.startsWith("com.iflytek."))) {
						continue;
					}
					try {
						// Six characters strip .class; passing true runs static initializers, so
						// the fields already hold their initial values, and loading through this
						// class's loader gives the same classes the app uses.
						Class<?> c = Class.forName(name.substring(0, name.length() - 6), true, TestGlobalApp.class.getClassLoader());
						for (Field f : c.getDeclaredFields()) {
							// trySetAccessible returns false instead of throwing where access is
							// refused, and such fields are skipped.
							if (Modifier.isStatic(f.getModifiers()) && f.trySetAccessible()) {
								staticFields.add(f);
							}
						}
					} catch (LinkageError | ClassNotFoundException skipped) {
						// 在 Robolectric 里起不来的类没有静态状态可放回
					}
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return staticFields;
	}
}
