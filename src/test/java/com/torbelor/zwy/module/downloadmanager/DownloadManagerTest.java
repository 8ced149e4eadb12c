/*
 * Checks file downloads from a document attachment through FileDownloadService to the download
 * manager's two lists. pausedDownload() holds the stub server's data lock while it starts the
 * download and presses pause, so the pause reliably lands before the first reply. The tests then
 * resume or cancel that paused task. They check the rows in the static
 * DownLoadingUtils.downloadingItems, the saved records, and the files on disk.
 */
package com.torbelor.zwy.module.downloadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.mian.MainActivitySubmit;
import com.torbelor.zwy.module.mian.MainTabActivity;
import com.torbelor.zwy.module.mian.MainTabActivityTest;
import com.torbelor.zwy.service.FileDownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

	/**
	 * The .xls extension is what the later ACTION_VIEW check maps to application/vnd.ms-excel.
	 */
	private static final String FILE = "安全检查表.xls";

	private StubServer server;
	private MainTabActivity main;
	private MainDownLoadManager manager;
	private ListView downloading;

	@Before
	public void login() {
		// External storage is marked mounted, and block counts are registered for its directory so
		// space queries there return those counts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		server = TestServer.start();
		TestServer.login();
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
	}

	/** 下载记录表里未完成的任务 */
	private ArrayList saved() {
		return ((GlobalApp) main.getApplication()).databaseHelper.getDownloadTasks();
	}

	/**
	 * Rows are kept in a static list, so they reflect state the service changes without going
	 * through the list view.
	 */
	private static HashMap row(int i) {
		return (HashMap) DownLoadingUtils.downloadingItems.get(i);
	}

	private static DownloadTask task(int i) {
		// Each row holds its DownloadTask under "db", and that task's startPos moves as bytes
		// arrive.
		return (DownloadTask) row(i).get("db");
	}

	/**
	 * 公文附件交给下载服务后打开下载标签页，在服务器回复之前点暂停：下载在第一段之后停下。
	 * 服务器替身在读数据时锁住它的数据，测试拿着这把锁，回复就等到测试点完暂停
	 */
	private void pausedDownload() {
		MainActivitySubmit home = MainTabActivityTest.openHome(main);
		synchronized (server.data) {
			// This hands the attachment to the download service. Its start Intent must name
			// FileDownloadService, and it is then run by hand because Robolectric does not run it.
			home.downloadFile(home, FILE, "F9101");
			Intent service = shadowOf(main.getApplication()).getNextStartedService();
			assertEquals(FileDownloadService.class.getName(), service.getComponent().getClassName());
			Robolectric.buildService(FileDownloadService.class, service).create().startCommand(0, 1);
			shadowOf(Looper.getMainLooper()).idle();
			manager = Robolectric.buildActivity(MainDownLoadManager.class, new Intent(main, MainDownLoadManager.class)).setup().get();
			// The list is found through the parent of downloadingView rather than on the activity
			// itself.
			downloading = (ListView) ((View) manager.downloadingView.getParent()).findViewById(com.torbelor.android.R.id.downmanager_downloading_list);
			assertEquals(1, downloading.getAdapter().getCount());
			assertEquals("已开始", row(0).get("downloading_show_status"));
			// Clicking a row toggles it, so the same click later resumes the download.
			downloading.performItemClick(null, 0, 0);
			assertEquals("已暂停", row(0).get("downloading_show_status"));
		}
		// Once the lock is released the server replies, and the paused task stops after one chunk
		// with a startPos above zero.
		TestServer.waitFor(() -> task(0).startPos > 0);
		shadowOf(Looper.getMainLooper()).idle();
		DownloadTask saved = (DownloadTask) saved().get(0);
		assertEquals(1, saved.status);
		assertEquals(task(0).startPos, saved.startPos);
		// The saved record has status 1, matches the live task's position, and is short of the
		// full 20480 bytes, so resuming really continues a partial file.
		assertTrue(saved.startPos < 20480);
	}

	/** 暂停后继续：从停下处续传（Range）到完成，文件移入已下载列表；打开、删除 */
	@Test
	public void pauseResumeOpenDelete() {
		pausedDownload();
		// The row map is kept because the row leaves the list on completion, but its final status
		// and progress are still checked through this map.
		HashMap shown = row(0);
		downloading.performItemClick(null, 0, 0);
		File done = new File(manager.getDownloadDir(), FILE);
		TestServer.waitFor(() -> done.exists() && manager.downloadedFiles.contains(FILE));
		// The full length after resuming shows the transfer continued from startPos rather than
		// restarting or duplicating bytes.
		assertEquals(20480, done.length());
		assertEquals("下载完成", shown.get("downloading_show_status"));
		assertEquals("100", shown.get("downloading_show_progress"));
		assertEquals(0, downloading.getAdapter().getCount());
		assertTrue(saved().isEmpty());

		ListView downloaded = (ListView) ((View) manager.downloadedView.getParent()).findViewById(com.torbelor.android.R.id.downmanager_downloaded_list);
		assertEquals(1, downloaded.getAdapter().getCount());
		downloaded.performItemClick(null, 0, 0);
		Intent open = shadowOf(manager).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("application/vnd.ms-excel", open.getType());
		assertEquals(done.getAbsolutePath(), open.getData().getPath());

		downloaded.getOnItemLongClickListener().onItemLongClick(downloaded, null, 0, 0);
		// Context item 1 on a downloaded row deletes both the file and the row.
		manager.onContextItemSelected(new RoboMenuItem(1));
		assertFalse(done.exists());
		assertEquals(0, downloaded.getAdapter().getCount());
	}

	/** 暂停后取消下载：行、记录和下了一半的文件都删除 */
	@Test
	public void cancelPausedDownload() {
		pausedDownload();
		// A paused file sits in the app directory until it completes; a finished one moves to the
		// download directory.
		File part = new File(manager.getAppDir(), FILE);
		assertTrue(part.exists());
		downloading.getOnItemLongClickListener().onItemLongClick(downloading, null, 0, 0);
		// Context item 3 cancels the paused task, removing its row, its saved record and the
		// partial file.
		manager.onContextItemSelected(new RoboMenuItem(3));
		assertEquals(0, downloading.getAdapter().getCount());
		assertTrue(saved().isEmpty());
		assertFalse(part.exists());
	}
}
