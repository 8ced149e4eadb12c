/*
 * Checks the new-version prompt shown when the home page opens. Before each test a logged-in main
 * tab is built with external storage mounted and free space registered. Each test publishes a
 * version row in the stub, opens home and waits for the NiceDialog. Confirming requests
 * FileDownloadService, which the test starts by hand, and cancelling should finish the main
 * activity only for a forced version newer than the installed one. The published row is removed
 * after each test.
 */
package com.torbelor.zwy.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.Data;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.mian.MainTabActivity;
import com.torbelor.zwy.module.mian.MainTabActivityTest;
import com.torbelor.zwy.service.FileDownloadService;
import com.torbelor.zwy.view.NiceDialog;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	private StubServer server;
	/**
	 * The version row currently published, kept so it can be removed before another is published
	 * and after the test.
	 */
	private Map<String, String> published;
	private MainTabActivity main;

	@Before
	public void login() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers free space for the storage root so space checks before a download pass.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		server = TestServer.start();
		TestServer.login();
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
	}

	@After
	public void withdrawVersion() {
		server.data.table("login_version").remove(published);
	}

	/** 服务器发布新版本（forced 为必须安装的版本名，可为空）后打开首页，等到更新提示 */
	private NiceDialog homeWithNewVersion(String forced) {
		// Only one version row exists at a time, so a second call within a test replaces the
		// first.
		if (published != null) {
			server.data.table("login_version").remove(published);
		}
		// Info items are separated by |, and the dialog numbers them, as the next assert shows.
		published = server.data.add("login_version", Data.row("code", "2", "name", "2.0", "forced", forced, "info", "新增语音命令|修复已知问题"));
		MainTabActivityTest.openHome(main);
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NiceDialog && ShadowDialog.getLatestDialog().isShowing());
		NiceDialog dialog = (NiceDialog) ShadowDialog.getLatestDialog();
		assertEquals("版本号:2.0\n1、新增语音命令\n2、修复已知问题", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
		return dialog;
	}

	/** 立即更新：下载服务取回整个升级包；它不是本应用签名的安装包，故删除并提示失败 */
	@Test
	public void updateDownloadsThePackage() {
		homeWithNewVersion("").findViewById(R.id.dialog_confirm).performClick();
		// Idle so the confirm handler shows the progress dialog and requests the service.
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		Intent service = shadowOf(main.getApplication()).getNextStartedService();
		assertEquals(FileDownloadService.class.getName(), service.getComponent().getClassName());
		// Robolectric does not run requested services, so the service is built from the captured
		// intent and started with flags 0 and start id 1.
		Robolectric.buildService(FileDownloadService.class, service).create().startCommand(0, 1);

		TestServer.waitFor(() -> main.getString(R.string.load_update_pakage_failed).equals(ShadowToast.getTextOfLatestToast()));
		// Progress at 100 shows the whole package arrived, and only the check after download
		// failed.
		assertEquals(100, progress.getProgress());
		assertFalse(progress.isShowing());
		assertFalse(new File(Environment.getExternalStorageDirectory() + GlobalApp.filesPath + TestServer.ECCODE, "zwy_update.apk").exists());
	}

	/** 不升级：不是必须安装的版本时留在应用里，必须安装时退出应用 */
	@Test
	public void refusingForcedUpdateExits() {
		// The same main activity serves both prompts; the first cancel must leave it running.
		homeWithNewVersion("").findViewById(R.id.dialog_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());

		homeWithNewVersion("2.0").findViewById(R.id.dialog_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	/** 必须安装的版本号段数与本机（1.0）不同时，缺的段按 0 比较：1.0.1 较新，不升级就退出 */
	@Test
	public void refusingForcedUpdateWithMoreVersionPartsExits() {
		homeWithNewVersion("1.0.1").findViewById(R.id.dialog_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
