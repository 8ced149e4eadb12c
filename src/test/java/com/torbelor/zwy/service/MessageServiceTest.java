/*
 * Robolectric test for the background message service. The service is started the way the app
 * starts it, from the once-a-minute time-tick broadcast, and it then opens a push socket to the
 * stub server. Chat data posted over HTTP and typed pushes are expected to become notifications
 * with fixed ids, stored chat records and synced schedules. The helpers read a notification's
 * text, and the activity its content intent opens, through the NotificationManager shadow.
 */
package com.torbelor.zwy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.torbelor.stub.PushSocket;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.dialogue.ChatSetup;
import com.torbelor.zwy.dialogue.main.activity.DialogueMainTabActivity;
import com.torbelor.zwy.dialogue.model.ChatRecord;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.module.mailbox.MailboxActivity;
import com.torbelor.zwy.module.office.WorkActivity;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

	static Notification notification(GlobalApp app, int id) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	/** 第 id 号通知的文字，没有时为 null */
	static String text(GlobalApp app, int id) {
		Notification n = notification(app, id);
		// The result is null only when there is no notification with this id; one without
		// EXTRA_TEXT gives the string "null".
		return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	/** 点第 id 号通知打开的界面 */
	static String opens(GlobalApp app, int id) {
		// This throws if there is no notification with this id, so callers first wait for
		// text(app, id).
		return shadowOf(notification(app, id).contentIntent).getSavedIntent().getComponent().getClassName();
	}

	/**
	 * 应用启动时登记的每分钟广播发现服务没在运行，就启动它（Robolectric 不自己起服务，按那个 Intent 起）
	 */
	static ServiceController<MessageService> startFromTimeTick(GlobalApp app) {
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		// Idling the main looper lets the time-tick receiver run and request the service start.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent intent;
		// Started services are drained in order until the message service's action appears; any
		// others are skipped, and a null ends the loop and fails the next assertion.
		do {
			intent = shadowOf(app).getNextStartedService();
		} while (intent != null && !"com.torbelor.zwy.service.MessageService".equals(intent.getAction()));
		assertNotNull(intent);
		// The intent must carry the app's package so the service intent is not left fully
		// implicit.
		assertEquals(app.getPackageName(), intent.getPackage());
		// create followed by startCommand with flags 0 and start id 1 runs onCreate and then
		// onStartCommand, as a real start would.
		return Robolectric.buildService(MessageService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void pushesSyncChatAndNotifyScheduleDocumentAndMail() {
		StubServer s = TestServer.start();
		GlobalApp app = ChatSetup.login(0);
		ServiceController<MessageService> service = startFromTimeTick(app);
		try {
			// Pushes sent before the socket connects would be missed, so the test waits for the
			// connection.
			TestServer.waitFor(() -> PushSocket.connected(s, TestServer.PHONE, TestServer.ECCODE));

			// 李四发来的消息：同步进会话列表并通知
			HttpClientHelper.postXml(app, XmlWrapper.sendChatDataXml(ChatSetup.messageFrom("13800000002", "李四", "g1", "0", "下午三点开会")), null);
			// A chat message uses notification id 1 and opens the chat tabs.
			TestServer.waitFor(() -> text(app, 1) != null);
			assertEquals("您有新的即时信息待处理", text(app, 1));
			assertEquals(DialogueMainTabActivity.class.getName(), opens(app, 1));
			List<ChatRecord> list = app.databaseHelper.queryChatHistory(TestServer.PHONE, TestServer.ECCODE, null);
			assertEquals(1, list.size());
			assertEquals("下午三点开会", list.get(0).getRemark());
			// The stored session shows the message as its remark with an unread count of 1.
			assertEquals(Integer.valueOf(1), list.get(0).getCount());

			// 公文、信箱提醒：取回提醒文字并通知
			PushSocket.push(s, TestServer.PHONE, TestServer.ECCODE, 2, "您有1件新公文待办理");
			TestServer.waitFor(() -> "您有1件新公文待办理".equals(text(app, 2)));
			assertEquals(WorkActivity.class.getName(), opens(app, 2));
			PushSocket.push(s, TestServer.PHONE, TestServer.ECCODE, 3, "您有1封群众来信待处理");
			TestServer.waitFor(() -> text(app, 3) != null);
			assertEquals(MailboxActivity.class.getName(), opens(app, 3));
			// Neither reminder adds rows to the chat_notice table.
			assertTrue(s.data.table("chat_notice").isEmpty());

			// 新日程：通知并把日程同步下来设提醒
			PushSocket.push(s, TestServer.PHONE, TestServer.ECCODE, 4, null);
			// Type 4 carries no text, and the schedule notice reuses id 1, replacing the chat
			// notification's text; the schedules sync separately afterwards.
			TestServer.waitFor(() -> "您有一个新的日程提醒安排".equals(text(app, 1)));
			TestServer.waitFor(() -> !app.databaseHelper.getSchedules().isEmpty());
		} finally {
			// Destroying the service in finally clears MessageService.isRunning even when an
			// assertion fails.
			service.destroy();
		}
		assertFalse(MessageService.isRunning);
	}
}
