/*
 * Robolectric tests for the main tab screen, run against the stub server. Before each test,
 * external storage is set as mounted, the server is started, a user logs in and MainTabActivity is
 * built. Tabs are switched with the bottom radio buttons. The home page is built on its own from
 * its tab Intent. Tests change server tables, wait for the screen to show the change, and put the
 * rows back in finally blocks so later tests see the first data. Voice commands are driven by
 * setting the recognizer's spoken text, clicking the voice button and draining the main looper.
 */
package com.torbelor.zwy.module.mian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.iflytek.cloud.ui.RecognizerDialog;
import com.torbelor.android.R;
import com.torbelor.stub.Data;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.PhoneData;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.module.login.IndexActivity;
import com.torbelor.zwy.module.schedule.activity.ScheduleMain;
import com.torbelor.zwy.module.zwy_address_book.MainActivity_contact;
import com.torbelor.zwy.view.NiceDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

	/**
	 * Returned by TestServer.start() in setup; tests read and edit its data tables through it.
	 */
	private StubServer server;
	private MainTabActivity main;

	@Before
	public void openMainScreen() {
		// Set before the activity is built, so the activity is created with storage already
		// mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = TestServer.start();
		// Login comes before the build so that the activity starts as a logged-in user.
		TestServer.login();
		// setup() takes the activity through create, start and resume, so its views and first
		// requests are live when the test begins.
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
	}

	/**
	 * 首页标签页：Robolectric 的 LocalActivityManager 起不了标签页里的界面，故以标签页的 Intent 打开它；
	 * 等到它的后台请求都已回来并显示，它们的回复就不会落到下一个测试里
	 */
	public static MainActivitySubmit openHome(MainTabActivity main) {
		MainActivitySubmit home = Robolectric.buildActivity(MainActivitySubmit.class, new Intent(main, MainActivitySubmit.class)).setup().get();
		// Both lists stay null until their replies are handled, so the wait ends only once both
		// requests have come back.
		TestServer.waitFor(() -> home.jokeItems != null && home.hotNewsItems != null);
		TestServer.settle();
		return home;
	}

	private static String text(TextView v) {
		return v.getText().toString();
	}

	/** 四个标签由底部按钮切换；首页显示活动图片、最新的新闻和笑话、待办数，刷新后重新取待办数，入口打开各功能 */
	@Test
	public void tabsAndHomePage() {
		// The home tab is current before any click.
		assertEquals(MainTabActivity.TAB_HOME, main.getTabHost().getCurrentTabTag());
		main.findViewById(R.id.radioButton3).performClick();
		assertEquals(MainTabActivity.TAB_DOWNLOAD, main.getTabHost().getCurrentTabTag());
		// After the click only radioButton3 is checked, so the bottom buttons act as one group.
		assertTrue(((RadioButton) main.findViewById(R.id.radioButton3)).isChecked());
		assertFalse(((RadioButton) main.findViewById(R.id.radioButton1)).isChecked());
		main.findViewById(R.id.radioButton4).performClick();
		assertEquals(MainTabActivity.TAB_MORE, main.getTabHost().getCurrentTabTag());
		assertFalse(((RadioButton) main.findViewById(R.id.radioButton3)).isChecked());

		final MainActivitySubmit home = openHome(main);
		String docPrefix = main.getString(R.string.main_sum_doc);
		// The wait needs two ad images and a to-do text longer than its prefix, for example the
		// prefix plus "3", which shows the count has arrived.
		TestServer.waitFor(() -> home.adScroll.getChildCount() == 2 && text(home.docSumView).length() > docPrefix.length());
		// Times are compared as numbers, so "999" sorts below "1000" even though a string compare
		// would put it higher.
		Map<String, String> newest = Collections.max(server.data.table("info_news"), Comparator.comparing(n -> Long.parseLong(n.get("time"))));
		assertEquals(newest.get("title"), text(home.newsTitle));
		assertTrue(text(home.mailSumView).matches(main.getString(R.string.main_sum_mail) + "[0-9]+"));
		assertEquals(2, home.adLinearLayout.getChildCount());
		// Takes the count from the text after the prefix, so the prefix plus "3" gives 3.
		int docs = Integer.parseInt(text(home.docSumView).substring(docPrefix.length()));

		// 多了一件待办公文，点刷新后首页重新取待办数
		Map<String, String> task = server.data.add("office_task", Data.row("docid", "9104", "msisdn", TestServer.PHONE, "state", "todo"));
		// The finally block removes the added task even if the wait times out, so later tests
		// still see the first to-do count.
		try {
			main.findViewById(R.id.main_tab_refresh).performClick();
			// The count must rise by exactly one, for example from 3 to 4.
			TestServer.waitFor(() -> text(home.docSumView).equals(docPrefix + (docs + 1)));
		} finally {
			server.data.table("office_task").remove(task);
		}

		home.findViewById(R.id.main_entry_schedule).performClick();
		// The started Intent is read from the shadow, not run, so the schedule screen is never
		// built.
		assertEquals(ScheduleMain.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** 用户已不在该单位（待办数结果码 2）：提示后退出登录，回到登录首页 */
	@Test
	public void removedMemberIsLoggedOut() {
		Map<String, String> user = server.data.first("user", "phone", TestServer.PHONE);
		// With this user row gone, the home page's count request fails for this phone number.
		server.data.table("user").remove(user);
		MainActivitySubmit home;
		try {
			home = openHome(main);
			TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NiceDialog && ShadowDialog.getLatestDialog().isShowing());
		} finally {
			// The row goes back at the head of the table whether or not the dialog appeared, so
			// later logins find this user again.
			server.data.table("user").add(0, user);
		}
		NiceDialog dialog = (NiceDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.main_user_invalid), text((TextView) dialog.findViewById(R.id.dialog_content)));
		dialog.findViewById(R.id.dialog_confirm).performClick();
		// Draining the looper runs the posted logout work before the test looks at the started
		// activity.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(IndexActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** 语音命令：按 aim 打开功能或切换标签，听不懂时提示 */
	@Test
	public void voiceCommands() {
		// An opea slot of "打开" with an aim that names a feature starts that feature's activity.
		say("{\"rc\":0,\"semantic\":{\"slots\":{\"opea\":\"打开\",\"aim\":\"日程\"}}}");
		assertEquals(ScheduleMain.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// An aim that names a tab switches tabs instead of starting an activity.
		say("{\"rc\":0,\"semantic\":{\"slots\":{\"opea\":\"打开\",\"aim\":\"下载管理\"}}}");
		assertEquals(MainTabActivity.TAB_DOWNLOAD, main.getTabHost().getCurrentTabTag());

		// 打电话给某人：按姓名在手机通讯录里查到号码，打开拨号
		PhoneData.addContact("王小明", "13912345678");
		say("{\"rc\":0,\"operation\":\"CALL\",\"service\":\"telephone\",\"semantic\":{\"slots\":{\"name\":\"王小明\"}}}");
		// The contact lookup does not finish inside the click, so the test waits for a start to be
		// recorded; peek leaves it in place for getNextStartedActivity.
		TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity_contact.class.getName(), dial.getComponent().getClassName());
		assertEquals("13912345678", dial.getStringExtra("phone"));

		// Plain text that is not a semantic JSON result brings up the not-understood toast.
		say("今天天气怎么样");
		assertEquals("对不起,不能理解您所说的话", ShadowToast.getTextOfLatestToast());
	}

	/** 点语音按钮说出 words（语义理解的结果） */
	private void say(String words) {
		// The static text is set before the click, so the recognizer dialog opened by the click
		// gives back this result.
		RecognizerDialog.spokenText = words;
		main.findViewById(R.id.main_tab_voice).performClick();
		// Idling runs the callbacks posted from the recognizer, so their effects are in place
		// before the caller checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
