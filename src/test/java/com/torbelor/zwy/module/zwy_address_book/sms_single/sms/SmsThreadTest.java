/*
 * Robolectric tests for the SMS thread screens. The first test seeds a contact and device messages
 * through PhoneData, then opens the thread list, opens one thread, replies, and checks that the
 * list reloads; it then starts a thread with a number that has none. The second test drives the
 * invitation screen through its input checks, a member picker, a failing server report and a
 * working one. Both tests log in through TestServer first. The invitation test also needs
 * ZwyContactTest.sync to fill the unit address book, or the picker has nobody to list. The threads
 * and text helpers turn list rows into strings, so one assertEquals can check order, unread mark,
 * count and snippet together.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.PhoneData;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.SmsConversationInfo;
import com.torbelor.zwy.entity.SmsInfo;
import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupAddDialogActivity;
import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupTest;
import com.torbelor.zwy.module.zwy_address_book.zwycontact.ZwyContactTest;
import com.torbelor.zwy.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SmsThreadTest {

	/** 每行：未读标记*、联系人、(条数)、最新一条 */
	static String threads(ListView list) {
		// Each row is inflated with getView, so the string holds what the row would display, not
		// the adapter's data. A row adds an asterisk when the unread icon is visible, then the
		// address text, the count text as shown (for example "(2)"), a space, the snippet and ",
		// ". A non-empty result therefore always ends with the separator, and an empty list gives
		// an empty string.
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			b.append(row.findViewById(R.id.is_read_icon).getVisibility() == View.VISIBLE ? "*" : "").append(text(row, R.id.address_text)).append(text(row, R.id.message_count_text)).append(' ').append(text(row, R.id.snippet_text)).append(", ");
		}
		return b.toString();
	}

	static String text(android.view.View v, int id) {
		// The cast is unchecked, so the id must name a TextView inside v; an id that is not found
		// makes findViewById return null and this throws.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** 25：短信会话列表、会话详情（标为已读）、回复 */
	@Test
	public void threadsDetailReply() {
		GlobalApp app = TestServer.login();
		// Phone-state permission and a SIM serial are set before any screen opens; the invitation
		// test below shows that sending is refused while no SIM serial is present.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89860000000000000001");
		PhoneData.addContact("李四", "13800000002");
		// The second and third messages use the same number, with and without the +86 prefix. The
		// expected list merges them into one thread of two under the contact's name. Only the
		// first message passes true as its fourth argument, and its expected row is the only one
		// without an asterisk.
		PhoneData.addSms("10086", "话费提醒", 1, true, 1717200000000L);
		PhoneData.addSms("13800000002", "明天上午开会", 1, false, 1717300000000L);
		PhoneData.addSms("+8613800000002", "几点？", 1, false, 1717400000000L);

		ThreadListActivity threads = Robolectric.buildActivity(ThreadListActivity.class, new Intent(app, ThreadListActivity.class)).setup().get();
		ListView list = (ListView) threads.findViewById(R.id.thread_list);
		// Loading is asynchronous, so the test waits for two threads before reading rows; the
		// merged thread, whose snippet is the last seeded message, is expected first.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("*李四(2) 几点？, 10086(1) 话费提醒, ", threads(list));

		shadowOf(list).performItemClick(0);
		// The item click only records the intent; Robolectric does not launch it, so the detail
		// screen is built from that intent, and its controller is kept so the screen can be
		// destroyed later.
		ActivityController<ThreadDetailListActivity> controller = Robolectric.buildActivity(ThreadDetailListActivity.class, shadowOf(threads).getNextStartedActivity()).setup();
		ThreadDetailListActivity detail = controller.get();
		assertEquals("李四", text(detail.getWindow().getDecorView(), R.id.title_name));
		ListView messages = (ListView) detail.findViewById(R.id.sms_list);
		TestServer.waitFor(() -> messages.getAdapter().getCount() == 2);
		// Item 0 is the earlier of the two messages seeded for this contact, so the detail list
		// keeps seeding order.
		assertEquals("明天上午开会", ((SmsInfo) messages.getAdapter().getItem(0)).getBody());

		// 空内容不发；回复发出，存进该会话并显示
		detail.findViewById(R.id.sms_send_button).performClick();
		TestServer.waitFor(() -> true);
		assertEquals(2, messages.getAdapter().getCount());
		detail.bodyText.setText("十点");
		detail.findViewById(R.id.sms_send_button).performClick();
		// After a send the body field is cleared, and the SmsManager shadow records a multipart
		// send to the bare number rather than the +86 form.
		TestServer.waitFor(() -> messages.getAdapter().getCount() == 3);
		assertEquals("", detail.bodyText.getText().toString());
		assertEquals("13800000002", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
		assertEquals("十点", ((SmsInfo) messages.getAdapter().getItem(2)).getBody());

		// 离开详情后列表重新加载：已读，三条
		controller.pause().stop().destroy();
		// The row is expected to lose its asterisk and show three messages with the reply as
		// snippet; startsWith leaves the other sender's row unchecked.
		TestServer.waitFor(() -> threads(list).startsWith("李四(3) 十点"));

		// 从联系人详情按号码打开还没有会话的人：发出后有了新会话
		ThreadDetailListActivity fresh = Robolectric.buildActivity(ThreadDetailListActivity.class,
				new Intent(app, ThreadDetailListActivity.class).putExtra("phone", "13700000007").putExtra("name", "钱七")).setup().get();
		// This screen was opened with phone and name extras instead of from a list row, and with
		// no stored messages for that number its adapter starts empty.
		ListView none = (ListView) fresh.findViewById(R.id.sms_list);
		assertEquals(0, none.getAdapter().getCount());
		fresh.bodyText.setText("你好");
		fresh.findViewById(R.id.sms_send_button).performClick();
		TestServer.waitFor(() -> none.getAdapter().getCount() == 1);
		// The test sends the thread-list update broadcast itself before waiting. The new row shows
		// the bare number, because the name came only as an extra and not from a stored contact.
		threads.sendBroadcast(new Intent("com.torbelor.android.zwy.update.threadlist"));
		TestServer.waitFor(() -> threads(list).startsWith("13700000007(1) 你好"));
	}

	/** 25：好友邀请（从帮助页的网页打开）：选单位的人，各发一条带邀请码的短信，邀请码报给服务器 */
	@Test
	public void friendInvitation() {
		// The server is kept so its tables can be read after the send; login follows the start so
		// requests reach it.
		StubServer server = TestServer.start();
		GlobalApp app = TestServer.login();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ZwyContactTest.sync(app);
		// The extra activity=1 opens the screen in invitation mode, which the title and the
		// prefilled content confirm.
		ActivityController<NewThreadActivity> controller = Robolectric.buildActivity(NewThreadActivity.class,
				new Intent(app, NewThreadActivity.class).putExtra("activity", 1)).setup();
		NewThreadActivity invite = controller.get();
		assertEquals("好友邀请", text(invite.getWindow().getDecorView(), R.id.title_name));
		assertTrue(invite.contentText.getText().toString().startsWith("您好，您的朋友张三，邀请您下载"));

		// 没有 SIM 卡、没选人都不发
		invite.findViewById(R.id.send_button).performClick();
		// The checks run in order, SIM first and recipients second; the SIM serial is set only
		// between the two clicks, so each toast is seen on its own.
		assertEquals(app.getString(R.string.no_sim_so_cannot_send_sms), ShadowToast.getTextOfLatestToast());
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89860000000000000001");
		invite.findViewById(R.id.send_button).performClick();
		assertEquals(app.getString(R.string.please_chose_accepte_person), ShadowToast.getTextOfLatestToast());

		invite.findViewById(R.id.add_person_linear_layout).performClick();
		SmsGroupAddDialogActivity picker = Robolectric.buildActivity(SmsGroupAddDialogActivity.class, shadowOf(invite).getNextStartedActivity()).setup().get();
		ListView members = (ListView) picker.findViewById(R.id.sms_group_add_listview);
		// 列出单位里已用本应用的人，按拼音排：李四 王五 张三
		TestServer.waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() == 3);
		// Row 1 of the three sorted rows is picked; the server later records exactly this one
		// mobile as invited.
		shadowOf(members).performItemClick(1);
		picker.findViewById(R.id.sms_group_add_submit).performClick();
		// The pause and resume cycle plus a 300 ms idle mimic returning from the picker before the
		// selected count is read.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("1", invite.selectedCountText.getText().toString());

		// 邀请码报不到服务器时说明，界面不关
		AppConfig.serviceHost = "127.0.0.1:1";
		// serviceHost points at a local port where nothing listens, so the report fails and the
		// screen stays open; the TestServer.start call after it is needed for the retry to
		// succeed.
		invite.findViewById(R.id.send_button).performClick();
		TestServer.waitFor(() -> app.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(invite.isFinishing());
		TestServer.start();

		invite.findViewById(R.id.send_button).performClick();
		TestServer.waitFor(invite::isFinishing);
		assertEquals(app.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
		// 短信由 SmsSender 的线程发出并存进手机短信，可能在界面关掉之后
		TestServer.waitFor(() -> SmsGroupTest.sent(app) == 2);
		// The invitation row is found by the inviter's phone. Its code must appear in exactly one
		// sent message (type=2) to that mobile, in the bracketed form of the SMS text.
		Map<String, String> sent = server.data.where("contacts_invitation", "inviter", TestServer.PHONE).get(0);
		assertEquals("13800000003", sent.get("mobile"));
		// 报给服务器的邀请码就是发给他的那一条短信里的
		Cursor sms = app.getContentResolver().query(Uri.parse("content://sms"), null, "type=2 and address=? and body like ?",
				new String[] { "13800000003", "%您的邀请码为:[" + sent.get("code") + "]%" }, null);
		assertEquals(1, sms.getCount());
		// The cursor is closed explicitly because the query opens it on the provider.
		sms.close();
	}
}
