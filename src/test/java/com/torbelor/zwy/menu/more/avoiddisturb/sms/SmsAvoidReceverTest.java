/*
 * Checks SMS filtering end to end. Setup logs in, starts AvoidService the way a time-tick
 * broadcast does at runtime, and registers an inbox receiver. receive() builds a raw PDU, sends it
 * as an ordered SMS_RECEIVED broadcast, and reports whether the inbox saw it. settings() flips the
 * switch and mode through the real settings page. The blocked messages then recorded in the
 * database are read back as per-number summaries and shown in SmsAvoidActivity.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.PhoneData;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.AvoidPerson;
import com.torbelor.zwy.entity.AvoidSmsSummary;
import com.torbelor.zwy.menu.more.avoiddisturb.AvoidDisturbTabActivity;
import com.torbelor.zwy.menu.more.avoiddisturb.AvoidDisturbTabActivityTest;
import com.torbelor.zwy.menu.more.avoiddisturb.setting.AvoidSettingActivity;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.service.AvoidService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmsAvoidReceverTest {

	private GlobalApp app;
	private AppDatabase db;
	private AvoidDisturbTabActivity tabs;
	/** 手机的收件箱：优先级低于免打扰，被拦截的短信到不了这里 */
	private final List<String> inbox = new ArrayList<String>();

	@Before
	public void startService() {
		app = TestServer.login();
		db = app.databaseHelper;
		tabs = AvoidDisturbTabActivityTest.open();
		// 像运行时一样：每分钟的时钟广播发现服务没在运行，就启动免打扰服务
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = null;
		// Every started service is drained, and the last one whose action names AvoidService is
		// kept, so other services started during login do not interfere.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if ("com.torbelor.zwy.service.AvoidService".equals(i.getAction())) {
				started = i;
			}
		}
		// Resolving the action through the package manager checks that the manifest maps it to
		// AvoidService before the service is built by hand.
		assertEquals(AvoidService.class.getName(), app.getPackageManager().resolveService(started, 0).serviceInfo.name);
		// Robolectric does not run started services by itself, so the service is created and given
		// one start command here.
		Robolectric.buildService(AvoidService.class, started).create().startCommand(0, 1);
		// The inbox is registered after the service, so the ordered broadcast reaches the
		// service's filter first.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				inbox.add(String.valueOf(intent.getLongExtra("id", 0)));
			}
		}, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"), Context.RECEIVER_EXPORTED);
	}

	/** GSM 的 SMS-DELIVER PDU（UCS2 正文） */
	private static byte[] pdu(String from, String text) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// The length byte counts digits, not bytes, so any leading '+' is removed first and
		// instead selects the type byte.
		String digits = from.replace("+", "");
		b.write(0);
		b.write(4);
		b.write(digits.length());
		b.write(from.startsWith("+") ? 0x91 : 0x81);
		// Digits are packed two per byte, with the second digit in the high nibble. An odd last
		// digit is padded with 0xF. For example, "13900000009" starts with 0x31 and ends with
		// 0xF9.
		for (int i = 0; i < digits.length(); i += 2) {
			int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
			b.write(high << 4 | (digits.charAt(i) - '0'));
		}
		b.write(0);
		b.write(8);
		b.write(new byte[] { 0x42, 0x60, 0x10, 0x21, 0x43, 0x65, 0x23 }, 0, 7);
		// The body is written as UTF-16BE with a one-byte length, so it must stay at or under 255
		// bytes. "你好" has a length of 4.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		b.write(body.length);
		b.write(body, 0, body.length);
		return b.toByteArray();
	}

	/**
	 * This counter is shared by every receive() call, so each message gets a new id starting at 1
	 * and earlier deliveries cannot satisfy a later check.
	 */
	private long sent;

	/** 收到一条短信；返回它是否到了收件箱 */
	private boolean receive(String from, String text) {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("id", ++sent);
		sms.putExtra("pdus", new Object[] { pdu(from, text) });
		// The broadcast is sent as ordered, so the filter that gets it first can abort it before
		// the inbox receiver.
		app.sendOrderedBroadcast(sms, null);
		shadowOf(Looper.getMainLooper()).idle();
		return inbox.contains(String.valueOf(sent));
	}

	/** 在拦截设置里：点开关、选拦截模式 */
	private void settings(boolean touchSwitch, int mode) {
		// A new settings page is built on each call, so its views show the currently saved state
		// before the touch or mode choice.
		AvoidSettingActivity setting = Robolectric.buildActivity(AvoidSettingActivity.class, new Intent(tabs, AvoidSettingActivity.class)).setup().get();
		if (touchSwitch) {
			setting.findViewById(R.id.avoid_switch_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		}
		// A negative mode leaves the interception mode unchanged, which lets a call only toggle
		// the switch.
		if (mode >= 0) {
			setting.findViewById(R.id.avoid_mode_spinner).performClick();
			AvoidDisturbTabActivityTest.choose(mode);
		}
	}

	private String summaries() {
		StringBuilder b = new StringBuilder();
		// Each summary is rendered as name:phone:count and the summaries are joined by spaces. One
		// blocked message from 李四 gives "李四:13800000002:1".
		for (Object o : db.getAvoidPhoneRecords()) {
			AvoidSmsSummary s = (AvoidSmsSummary) o;
			b.append(s.getName()).append(':').append(s.getPhone()).append(':').append(s.getCount()).append(' ');
		}
		return b.toString().trim();
	}

	/** 50：按开关、模式和黑白名单拦截收到的短信并记下（未知号码按本机联系人取名） */
	@Test
	public void blocksByModeAndLists() {
		// Type "1" puts 李四 on the black list and "0" puts a second number on the white list.
		db.saveAvoidPerson(new AvoidPerson("李四", "13800000002", "1", "-1", "-1"));
		db.saveAvoidPerson(new AvoidPerson("白名单", "13800000004", "0", "-1", "-1"));
		// This number is on neither list, but as a phone contact it is recorded under the
		// contact's name once white-list mode blocks it.
		PhoneData.addContact("王五", "13800000003");

		// 开关未打开（设置界面显示为关）时不拦截
		assertEquals(true, receive("+8613800000002", "开会通知"));
		settings(true, -1);
		// 只拦截黑名单
		assertEquals(false, receive("+8613800000002", "明天上午九点开会，请准时参加"));
		// A number on neither list passes in black-list mode and adds no summary.
		assertEquals(true, receive("13900000009", "你好"));
		TestServer.waitFor(() -> summaries().equals("李四:13800000002:1"));
		// 只接受白名单
		settings(false, 1);
		assertEquals(true, receive("13800000004", "白名单的信息"));
		// Only white-list numbers pass in this mode, so the contact-only number is blocked and
		// recorded as 王五.
		assertEquals(false, receive("13800000003", "不在白名单"));
		TestServer.waitFor(() -> summaries().equals("李四:13800000002:1 王五:13800000003:1"));
		// 拦截所有
		settings(false, 2);
		assertEquals(false, receive("13800000004", "白名单也拦"));
		// In block-all mode even the white-list number is blocked, which makes three distinct
		// numbers. Summaries are per number, so there are three rows.
		TestServer.waitFor(() -> db.getAvoidPhoneRecords().size() == 3);
		// 关掉后不再拦截
		settings(true, -1);
		// The second touch turns the switch off, and a black-listed sender gets through again.
		assertEquals(true, receive("13800000002", "关了"));
	}

	/** 拦截记录：按号码汇总（收到新的拦截后刷新），点开看详情，长按删除 */
	@Test
	public void summaryDetailAndDelete() {
		db.saveAvoidPerson(new AvoidPerson("李四", "13800000002", "1", "-1", "-1"));
		settings(true, -1);
		receive("13800000002", "第一条拦截的信息");
		TestServer.waitFor(() -> db.getAvoidPhoneRecords().size() == 1);
		// The list is opened after the first blocked message, so the second one tests the live
		// refresh and not the initial load.
		SmsAvoidActivity list = Robolectric.buildActivity(SmsAvoidActivity.class, new Intent(tabs, SmsAvoidActivity.class)).setup().get();
		ListView summaries = (ListView) list.findViewById(R.id.avoid_sms_list);
		receive("13800000002", "第二条拦截的信息内容");
		// 拦截记下后广播刷新，列表延时 500 毫秒重新读出
		TestServer.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return ((AvoidSmsSummary) summaries.getAdapter().getItem(0)).getCount() == 2;
		});
		View row = summaries.getAdapter().getView(0, null, summaries);
		assertEquals("李四", ((TextView) row.findViewById(R.id.address_text)).getText().toString());
		// Both messages from one number fold into one row with a count of 2. The snippet must show
		// only the leading part of the longer second body.
		assertEquals("(2)", ((TextView) row.findViewById(R.id.message_count_text)).getText().toString());
		assertEquals("第二条拦截的信息", ((TextView) row.findViewById(R.id.snippet_text)).getText().toString());

		shadowOf(summaries).performItemClick(0);
		SmsAvoidDetailActivity detail = Robolectric.buildActivity(SmsAvoidDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("李四", ((TextView) detail.findViewById(R.id.title_name)).getText().toString());
		ListView messages = (ListView) detail.findViewById(R.id.sms_list);
		assertEquals(2, messages.getAdapter().getCount());
		View first = messages.getAdapter().getView(0, null, messages);
		// Detail rows start with the first message blocked.
		assertEquals("第一条拦截的信息", ((TextView) first.findViewById(R.id.body_text)).getText().toString());

		AvoidDisturbTabActivityTest.longClick(summaries, 0);
		// One long click on a summary must remove the row, its summary record and every stored
		// message for that number.
		assertEquals(0, summaries.getAdapter().getCount());
		assertEquals(0, db.getAvoidPhoneRecords().size());
		assertEquals(0, db.getAvoidSmsRecords("13800000002").size());
	}
}
