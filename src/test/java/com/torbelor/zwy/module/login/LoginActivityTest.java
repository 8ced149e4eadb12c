/*
 * Drives the login screens under Robolectric against a stub server that is started before each
 * test, through helpers that open the index screen and follow the intent it starts, type codes on
 * the custom keypad, fake an incoming SMS and read back what the stub recorded. Manual login runs
 * from the index screen to LoginActivity, then ChoseEcActivity, then MainTabActivity. One-click
 * login goes through NoResponseActivity, which either sends a login SMS or uses the SIM's own
 * number. Results arrive asynchronously, so each step waits on a toast or a started activity with
 * TestServer.waitFor before asserting on GlobalApp state or stub rows.
 */
package com.torbelor.zwy.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.torbelor.android.R;
import com.torbelor.stub.Data;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.EcInfo;
import com.torbelor.zwy.module.mian.MainTabActivity;
import com.torbelor.zwy.utils.AppConfig;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Stub backend whose data tables are both seeded input and the record of what the app sent, so
	 * tests read sent codes, tokens and SMS content from it.
	 */
	private StubServer server;

	@Before
	public void startServer() {
		// Set before the server starts and before any activity is built, so every storage check in
		// the app sees external storage as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = TestServer.start();
	}

	/** 任务栈顶是 c（界面的防作弊检查读它） */
	private static void topActivityIs(Class<?> c) {
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, c);
		// setTasks replaces the whole list, so only the latest c is on top; it must be called
		// before the matching activity is built.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/** 在登录首页点 button，打开它发出的下一个界面 */
	public static <T extends Activity> T fromIndex(int button, Class<T> next) {
		// The index screen is made top before it is built, and next is made top only after the
		// click, right before next is built.
		topActivityIs(IndexActivity.class);
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		index.findViewById(button).performClick();
		// getNextStartedActivity consumes the recorded intent, so a second call would return a
		// later intent or null.
		Intent intent = shadowOf(index).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		topActivityIs(next);
		// Building next from the captured intent hands it whatever extras the index screen put in.
		return Robolectric.buildActivity(next, intent).setup().get();
	}

	/** 点 clicked，等到并返回它引起的提示 */
	public static String toastAfter(View clicked) {
		// Reset clears the last toast so the wait cannot be satisfied by a toast from an earlier
		// click.
		ShadowToast.reset();
		clicked.performClick();
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** 在验证码栏的自定义键盘上输入 code（数字键的位置是随机的） */
	private static void typeCode(LoginActivity login, String code) {
		login.checkCodeEdit.performClick();
		// Clicking the code field must show the keypad; the assert fails fast if it stays hidden.
		assertEquals(View.VISIBLE, login.keyboardLayout.getVisibility());
		for (char c : code.toCharArray()) {
			// Each digit key is found by a tag equal to its digit, so the random layout does not
			// matter; a character with no such tag makes findViewWithTag return null and the click
			// throw.
			login.keyboardLayout.findViewWithTag(String.valueOf(c)).performClick();
		}
		login.findViewById(R.id.ac_login_keyboard_x3y0).performClick();
	}

	/** 运营商把 text 从 from 发到本机（SMS-DELIVER，UCS2 编码） */
	private static void deliverSms(String from, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// First byte zero means no service-centre address follows.
		pdu.write(0x00);
		pdu.write(0x04);
		// Address length counts digits, not bytes: 11 for 10690000002.
		pdu.write(from.length());
		pdu.write(0x81);
		// Digits are packed two per byte with each pair swapped, padded with F when the count is
		// odd: 10690000002 becomes 10690000002F, pair 10 is written as 0x01, 69 as 0x96 and the
		// last pair 2F as 0xF2; from must hold only hex digits or parseInt throws.
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(0x00);
		// Data coding 0x08 selects UCS2, matching the UTF-16BE body.
		pdu.write(0x08);
		pdu.writeBytes(new byte[] { 0x62, 0x21, 0x61, 0x21, 0x00, 0x00, 0x00 });
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		// For UCS2 the length is in bytes, so a 6-character text gives 12.
		pdu.write(body.length);
		pdu.writeBytes(body);
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// Uses the same extras the platform puts on SMS_RECEIVED, so a receiver reading pdus and
		// format parses this as a real message.
		sms.putExtra("pdus", new Object[] { pdu.toByteArray() });
		sms.putExtra("format", "3gpp");
		// The broadcast is only queued; callers must idle the main looper before checking its
		// effect.
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
	}

	private static ShadowTelephonyManager sim() {
		return shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE));
	}

	private static GlobalApp app() {
		return (GlobalApp) RuntimeEnvironment.getApplication();
	}

	private String sentCode(String phone) {
		// Reads the code the stub generated for phone from the first matching login_code row.
		return server.data.first("login_code", "phone", phone).get("code");
	}

	/** 打开 intent 所指的选择单位界面，选 eccode 登录，进入主界面 */
	private static void choseEcAndLogin(Activity from, String eccode) {
		// Consumes the next started intent, so callers only peek at it beforehand.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(ChoseEcActivity.class.getName(), intent.getComponent().getClassName());
		ChoseEcActivity chose = Robolectric.buildActivity(ChoseEcActivity.class, intent).setup().get();
		TestServer.waitFor(() -> chose.ecListView.getAdapter() != null);
		// The stub's data for the test phone gives two units, and the one expected at position 1
		// is the one chosen.
		assertEquals(2, chose.ecListView.getAdapter().getCount());
		assertEquals(eccode, ((EcInfo) chose.ecListView.getAdapter().getItem(1)).getEccode());
		chose.ecListView.performItemClick(null, 1, 1);
		chose.findViewById(R.id.chooseec_btn_manual).performClick();
		TestServer.waitFor(() -> shadowOf(chose).peekNextStartedActivity() != null);
		assertEquals(MainTabActivity.class.getName(), shadowOf(chose).getNextStartedActivity().getComponent().getClassName());
	}

	/** 手动登录：号码不足 11 位、未取验证码、验证码错误都被拒绝；正确的验证码在自定义键盘上输入后选单位登录 */
	@Test
	public void manualLoginWithVerifyCode() {
		// Returns the login screen after following the manual button's intent.
		LoginActivity login = fromIndex(R.id.login_manual_btn, LoginActivity.class);
		View getCode = login.findViewById(R.id.login_get_checkcode);
		View submit = login.findViewById(R.id.login_submit);

		login.mobileEdit.setText("1380000");
		// Seven digits fail the number check.
		assertEquals(login.getString(R.string.err_telphone), toastAfter(getCode));
		login.mobileEdit.setText(TestServer.PHONE);
		// Submitting before any code has been requested is refused.
		assertEquals(login.getString(R.string.please_get_checkcode), toastAfter(submit));
		assertEquals(login.getString(R.string.login_getVerifyCode_yes), toastAfter(getCode));
		String code = sentCode(TestServer.PHONE);

		// Picks a code sure to differ from the real one: if the sent code is 000000, 111111 is
		// typed instead.
		typeCode(login, code.equals("000000") ? "111111" : "000000");
		// First wrong try, with four tries left out of five.
		assertEquals(login.getString(R.string.login_verifyCode_error) + "，再输错4次账号将锁定", toastAfter(submit));

		// 验证码短信到达，SmsReceiver 把它填进验证码栏
		deliverSms("10690000002", server.data.first("login_sms_out", "phone", TestServer.PHONE).get("content"));
		// Idling delivers the queued broadcast and its posted work, so the field is filled before
		// the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(code, login.checkCodeEdit.getText().toString());
		submit.performClick();
		// Peek rather than get, so choseEcAndLogin can still consume the intent.
		TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		choseEcAndLogin(login, "4952000002");

		GlobalApp app = app();
		assertEquals("4952000002", app.userId);
		assertEquals(TestServer.PHONE, app.userPhone);
		assertEquals("张三", app.databaseHelper.getPersonalInfo().getInfo().getUserName());
		List<Map<String, String>> tokens = server.data.where("login_token", "phone", TestServer.PHONE);
		// The stub may issue several tokens for one phone; the app must hold the newest, which is
		// the last row.
		assertEquals(tokens.get(tokens.size() - 1).get("token"), AppConfig.loginToken);
	}

	/** 验证码连续输错 5 次，账号被锁定，之后不能再取验证码 */
	@Test
	public void fiveWrongCodesLockTheUser() {
		// A phone of its own, so the lock row does not touch other tests.
		String phone = "13800000003";
		try {
			LoginActivity login = fromIndex(R.id.login_manual_btn, LoginActivity.class);
			login.mobileEdit.setText(phone);
			toastAfter(login.findViewById(R.id.login_get_checkcode));
			String wrong = sentCode(phone).equals("000000") ? "111111" : "000000";
			typeCode(login, wrong);
			// After the first wrong entry, i runs from 1 to 4, so four submits show 4, 3, 2 and
			// then 1 tries left, and the fifth submit locks the account.
			for (int i = 1; i < 5; i++) {
				assertEquals(login.getString(R.string.login_verifyCode_error) + "，再输错" + (5 - i) + "次账号将锁定",
						toastAfter(login.findViewById(R.id.login_submit)));
			}
			assertEquals("验证码连续输错5次，账号已锁定", toastAfter(login.findViewById(R.id.login_submit)));
			assertEquals(1, server.data.where("login_lock", "phone", phone).size());
			assertEquals("您的账号已锁定，3个小时内将自动解锁，可联系管理员人工解锁", toastAfter(login.findViewById(R.id.login_get_checkcode)));
		} finally {
			// Removed in finally so the lock row never reaches later tests, even when an assertion
			// fails.
			server.data.table("login_lock").removeAll(server.data.where("login_lock", "phone", phone));
		}
	}

	/** 一键登录：读不到本机号码时发出登录短信，运营商收到后按短信内容查到号码，选单位登录 */
	@Test
	public void oneClickLoginBySms() {
		// A SIM serial but no line-1 number, so the app cannot read its own number and takes the
		// SMS path.
		sim().setSimSerialNumber("89860000000000000001");
		NoResponseActivity auto = fromIndex(R.id.login_auto_btn, NoResponseActivity.class);
		auto.findViewById(R.id.noresponse_login).performClick();
		ShadowSmsManager sms = shadowOf(android.telephony.SmsManager.getDefault());
		TestServer.waitFor(() -> sms.getLastSentTextMessageParams() != null);
		ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
		assertEquals("10690000001", sent.getDestinationAddress());
		// The login SMS text begins with the SIM serial.
		assertTrue(sent.getText().startsWith("89860000000000000001"));

		// 运营商收到 13800000001 发来的登录短信
		Map<String, String> received = server.data.add("login_sms", Data.row("phone", TestServer.PHONE, "body", sent.getText()));
		try {
			// Advances the main looper clock three seconds, so delayed posts due within that time
			// run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			TestServer.waitFor(() -> auto.ecListView.getVisibility() == View.VISIBLE && auto.ecListView.getAdapter() != null);
		} finally {
			// Removed in finally so the row cannot match later logins.
			server.data.table("login_sms").remove(received);
		}
		assertEquals(2, auto.ecListView.getAdapter().getCount());
		auto.ecListView.performItemClick(null, 1, 1);
		auto.findViewById(R.id.chooseec_btn).performClick();
		TestServer.waitFor(() -> shadowOf(auto).peekNextStartedActivity() != null);
		assertEquals(MainTabActivity.class.getName(), shadowOf(auto).getNextStartedActivity().getComponent().getClassName());
		GlobalApp app = app();
		assertEquals(TestServer.PHONE, app.userPhone);
		assertEquals("4952000002", app.userId);
	}

	/** 一键登录：读得到本机号码时直接查单位，只有一个单位时自动登录 */
	@Test
	public void oneClickLoginWithLocalNumber() {
		// A line-1 number is set, so no SMS is sent; the +86 prefix is gone from app.userPhone, as
		// the later assert shows.
		sim().setSimSerialNumber("89860000000000000002");
		sim().setLine1Number("+8613800000002");
		NoResponseActivity auto = fromIndex(R.id.login_auto_btn, NoResponseActivity.class);
		auto.findViewById(R.id.noresponse_login).performClick();
		TestServer.waitFor(() -> shadowOf(auto).peekNextStartedActivity() != null);
		assertEquals(MainTabActivity.class.getName(), shadowOf(auto).getNextStartedActivity().getComponent().getClassName());
		GlobalApp app = app();
		assertEquals("13800000002", app.userPhone);
		// This phone has a single unit, so login proceeds without a list being shown.
		assertEquals("4952000001", app.userId);
		assertEquals("李四", app.authInfo.getUserName());
	}
}
