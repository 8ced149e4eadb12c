/*
 * Tests the recent-conversations tab. It starts a chat through the selection screen and checks
 * that the list shows it after resuming. It then searches by keyword, reopens the chat with its
 * history, and deletes the conversation by long-press. The list screen is built from the tab's
 * intent. Each later screen is built from the intent the previous one started, read through
 * next(), which also checks the target class. Destroying the list must unregister its
 * conversation-refresh receiver.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.dialogue.ChatSetup;
import com.torbelor.zwy.dialogue.contacts.activity.SelectContactsActivity;
import com.torbelor.zwy.dialogue.main.activity.DialogueMainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class RecentlyMessageActivityTest {

	/** 聊天主界面的第一个标签页（Robolectric 起不了标签页里的界面，故以标签页的 Intent 打开） */
	static ActivityController<RecentlyMessageActivity> openList() {
		DialogueMainTabActivity host = Robolectric.buildActivity(DialogueMainTabActivity.class).setup().get();
		// Building the host first gives an intent whose context is the tab host, which is how the
		// tab would start this screen.
		return Robolectric.buildActivity(RecentlyMessageActivity.class, new Intent(host, RecentlyMessageActivity.class)).setup();
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Asserting the component first gives a clear failure when the wrong screen was started,
		// before the build is attempted.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void startSearchOpenAndDeleteConversations() {
		StubServer s = TestServer.start();
		ChatSetup.login(0);
		ActivityController<RecentlyMessageActivity> controller = openList();
		RecentlyMessageActivity list = controller.get();
		// The list becomes visible once loading has finished, even with zero conversations.
		TestServer.waitFor(() -> list.conversationList.getVisibility() == View.VISIBLE);
		assertEquals(0, list.conversationList.getAdapter().getCount());

		// 新建会话：选李四，发一句话
		list.findViewById(R.id.title_edit_image).performClick();
		SelectContactsActivity select = next(list, SelectContactsActivity.class);
		ListView contacts = (ListView) select.findViewById(R.id.dialogue_contacts_list);
		TestServer.waitFor(() -> ChatSetup.rowOf(contacts, "李四") >= 0);
		ChatSetup.tap(contacts, ChatSetup.rowOf(contacts, "李四"));
		select.findViewById(R.id.bottom_avater_submit_btn).performClick();
		ConversationDetailActivity detail = next(select, ConversationDetailActivity.class);
		assertEquals("李四", ((TextView) detail.findViewById(R.id.title_name)).getText().toString());
		ConversationDetailActivityTest.send(detail, "明天的会改到下午");
		TestServer.waitFor(() -> ConversationDetailActivityTest.message(detail, 0).getDuration() == 0);
		assertEquals("明天的会改到下午", ConversationDetailActivityTest.lastSent(s).get("content"));
		// A one-to-one chat sends to the user and the chosen member, with a trailing comma after
		// the last phone.
		assertEquals(TestServer.PHONE + ",13800000002,", ConversationDetailActivityTest.lastSent(s).get("receivermsisdn"));

		// 回到列表：显示这个会话
		controller.pause().resume();
		TestServer.waitFor(() -> ChatSetup.rowOf(list.conversationList, "李四") == 0);

		// 搜索
		for (String[] k : new String[][] { { "下午", "1" }, { "没有的词", "0" }, { "", "1" } }) {
			list.keywordInput.setText(k[0]);
			list.findViewById(R.id.btn_search).performClick();
			TestServer.waitFor(() -> list.conversationList.getAdapter().getCount() == Integer.parseInt(k[1]));
		}

		// 打开：历史消息在
		list.conversationList.performItemClick(null, 0, 0);
		ConversationDetailActivity reopened = next(list, ConversationDetailActivity.class);
		TestServer.waitFor(() -> reopened.messageAdapter.getCount() == 1);
		assertEquals("李四", ((TextView) reopened.findViewById(R.id.title_name)).getText().toString());

		// 长按删除
		list.conversationList.getOnItemLongClickListener().onItemLongClick(list.conversationList, null, 0, 0);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_op_list)).performItemClick(null, 0, 0);
		TestServer.waitFor(() -> list.conversationList.getAdapter().getCount() == 0);
		// Deleting from the list also removes the conversation from stored history.
		assertTrue(list.app.databaseHelper.queryChatHistory(TestServer.PHONE, TestServer.ECCODE, null).isEmpty());

		// 关掉列表后不再收会话变化的广播
		controller.destroy();
		assertFalse(shadowOf(list.app).hasReceiverForIntent(new Intent("com.torbelor.zwy.dialogue.conversation.refresh")));
	}
}
