/*
 * Tests the More tab of the main screen. openMoreTab and click are public helpers. openMoreTab
 * mounts external storage in the shadow environment, selects the fourth tab and builds
 * MoreActivity; click taps a row and returns the intent it started. The main test checks each
 * row's target screen, the share chooser, web pages loaded from the stub's port, the about version
 * text, the caller card switch stored in preferences, and both results of the update check. The
 * second test checks that the user manager row is hidden for a non-personal edition.
 */
package com.torbelor.zwy.menu.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.Data;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.feedback.activity.FeedBackActivity;
import com.torbelor.zwy.menu.more.avoiddisturb.AvoidDisturbTabActivity;
import com.torbelor.zwy.module.login.UpdatePassword;
import com.torbelor.zwy.module.mian.MainTabActivity;
import com.torbelor.zwy.personal.activity.FreeAddressBookActivity;
import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.view.NiceDialog;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	/** 主界面的“更多”标签页 */
	public static MoreActivity openMoreTab() {
		// Storage is marked mounted before the main screen is built, so its setup already sees it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.radioButton4).performClick();
		assertEquals(MainTabActivity.TAB_MORE, main.getTabHost().getCurrentTabTag());
		return Robolectric.buildActivity(MoreActivity.class, new Intent(main, MoreActivity.class)).setup().get();
	}

	/** 点一行，返回它打开的界面的 Intent */
	public static Intent click(MoreActivity more, int row) {
		more.findViewById(row).performClick();
		// getNextStartedActivity hands back each started intent once, so every click returns only
		// the intent of that tap.
		return shadowOf(more).getNextStartedActivity();
	}

	private static String dialogText() {
		// The update check answers asynchronously, so this polls until a shown NiceDialog is the
		// latest dialog before reading its text.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NiceDialog && ShadowDialog.getLatestDialog().isShowing());
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString();
	}

	/** 47：每一行打开它的界面或做它的事 */
	@Test
	public void eachRowOpensItsScreenOrAction() {
		StubServer server = TestServer.start();
		GlobalApp app = TestServer.login();
		MoreActivity more = openMoreTab();
		Object[][] screens = { { R.id.feedback_relativelayout, FeedBackActivity.class }, { R.id.more_phone_syc_relative, LocalPhoneSycActivity.class },
				{ R.id.help_relativelayout, HelpActivity.class }, { R.id.about_relativelayout, AboutActivity.class },
				{ R.id.check_update, UpdatePassword.class }, { R.id.disturb_relativelayout, AvoidDisturbTabActivity.class },
				{ R.id.user_manager_relativelayout, FreeAddressBookActivity.class }, { R.id.accounts_relativelayout, CountManageActivity.class } };
		// Each pair is a row id and the class it must open.
		for (Object[] s : screens) {
			assertEquals(((Class<?>) s[1]).getName(), click(more, (Integer) s[0]).getComponent().getClassName());
		}

		// 分享：把分享文字交给系统的选择框
		Intent share = click(more, R.id.download_relativelayout);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals(app.getString(R.string.share_content), ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		// 帮助、应用推荐、关于：网页来自替身，关于显示版本
		String host = "http://127.0.0.1:" + server.port();
		// Help and about are built from plain intents, while the recommend page uses the intent
		// its row tap started.
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, new Intent(more, HelpActivity.class)).setup().get();
		// The expected URLs use the stub's port, so after TestServer.start the app's host points
		// at the stub.
		assertEquals(host + "/neptune/help.action", shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
		AppRecommend recommend = Robolectric.buildActivity(AppRecommend.class, click(more, R.id.recommend_relativelayout)).setup().get();
		assertEquals(host + "/pages/appsuggestion/forZWY.jsp", shadowOf((WebView) recommend.findViewById(R.id.webview)).getLastLoadedUrl());
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent(more, AboutActivity.class)).setup().get();
		assertEquals("版本信息:1.0", ((TextView) about.findViewById(R.id.about_content)).getText().toString());

		// 来电名片开关：未设时为开，点一下关，再点开
		more.findViewById(R.id.is_on_off).performClick();
		// Starting from no stored value, the first tap stores 1 and the second 0; the default of
		// -1 would show that nothing was written.
		assertEquals(1, PreferenceUtils.getInt2(more, "personalinfo", "is_on_off", -1));
		more.findViewById(R.id.is_on_off).performClick();
		assertEquals(0, PreferenceUtils.getInt2(more, "personalinfo", "is_on_off", -1));

		// 检查更新：与替身的版本相同时无需更新，有新版本时提示更新内容
		more.findViewById(R.id.check_update_relativelayout).performClick();
		assertEquals(app.getString(R.string.no_update), dialogText());
		ShadowDialog.getLatestDialog().dismiss();
		// A version row with code 2 makes the stub report a newer version; finally removes it even
		// if the dialog check fails.
		Map<String, String> published = server.data.add("login_version", Data.row("code", "2", "name", "2.0", "info", "新增免打扰"));
		try {
			more.findViewById(R.id.check_update_relativelayout).performClick();
			// The dialog joins the version name and the info, with the info numbered.
			assertEquals("版本号:2.0\n1、新增免打扰", dialogText());
		} finally {
			server.data.table("login_version").remove(published);
		}
	}

	/** 用户管理只在个人版单位出现 */
	@Test
	public void userManagerOnlyForPersonalEdition() {
		// The province is set on the logged-in auth info before the tab is built, and this hides
		// both the row and its line view.
		TestServer.login().authInfo.setProvince("企业版");
		MoreActivity more = openMoreTab();
		assertEquals(View.GONE, more.findViewById(R.id.user_manager_relativelayout).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.user_manager_line).getVisibility());
	}
}
