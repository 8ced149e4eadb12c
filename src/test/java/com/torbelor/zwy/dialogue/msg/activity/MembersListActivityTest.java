/*
 * Tests the member grid behind the conversation title. It adds a third member through the
 * selection screen, which turns the chat into a group whose sends go to all three. It then removes
 * a member in delete mode and exits the group. Activity results are not delivered automatically
 * here, so each result is fed back by hand with receiveResult into the screen that asked for it.
 * The grid's cell positions are fixed: members first, then the add cell, then the delete-mode
 * cell.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.dialogue.ChatSetup;
import com.torbelor.zwy.dialogue.contacts.activity.SelectContactsActivity;
import com.torbelor.zwy.entity.ZwyMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


@RunWith(RobolectricTestRunner.class)
public class MembersListActivityTest {

	/** 点会话标题栏的成员按钮，打开成员列表 */
	static MembersListActivity openMembers(ConversationDetailActivity detail) {
		detail.findViewById(R.id.title_edit_image).performClick();
		// The members screen is started for a result, so the conversation can react when it
		// closes.
		ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(MembersListActivity.class.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(MembersListActivity.class, started.intent).setup().get();
	}

	static void back(Activity a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static void click(GridView grid, int position) {
		// A real cell view is passed so the grid's click handler finds its child views.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	@Test
	public void addRemoveAndExitGroupMembers() {
		StubServer s = TestServer.start();
		GlobalApp app = ChatSetup.login(0);
		ConversationDetailActivity detail = ConversationDetailActivityTest.open(app, "13800000002");
		ConversationDetailActivityTest.send(detail, "你好");
		// A first message is sent and confirmed before the members are changed, so the
		// conversation already exists at the stub.
		TestServer.waitFor(() -> ConversationDetailActivityTest.message(detail, 0).getDuration() == 0);

		// 成员：自己在首位，其后是李四，再后是“添加”
		MembersListActivity members = openMembers(detail);
		GridView grid = (GridView) members.findViewById(R.id.grid_members);
		// The three cells are the user, the other member and the add cell.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("张三", ((ZwyMember) grid.getAdapter().getItem(0)).getMemberName());

		// 添加王五：选择界面里已在会话中的人不可再选
		click(grid, 2);
		ShadowActivity.IntentForResult picker = shadowOf(members).getNextStartedActivityForResult();
		// The picker is started with requestcode 4, which the selection screen reads from the
		// intent.
		assertEquals(4, picker.intent.getIntExtra("requestcode", -1));
		SelectContactsActivity select = Robolectric.buildActivity(SelectContactsActivity.class, picker.intent).setup().get();
		ListView contacts = (ListView) select.findViewById(R.id.dialogue_contacts_list);
		TestServer.waitFor(() -> ChatSetup.rowOf(contacts, "王五") >= 0);
		// Members already in the conversation appear with a disabled checkbox, so they cannot be
		// chosen twice.
		assertTrue(!contacts.getAdapter().getView(ChatSetup.rowOf(contacts, "李四"), null, contacts)
				.findViewById(R.id.dialogue_contacts_item_checkbox).isEnabled());
		ChatSetup.tap(contacts, ChatSetup.rowOf(contacts, "王五"));
		select.findViewById(R.id.bottom_avater_submit_btn).performClick();
		shadowOf(members).receiveResult(picker.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		// Five cells now: three members, the add cell and the delete-mode cell at index 4.
		assertEquals(5, grid.getAdapter().getCount());

		// 返回会话：三人成为新的群聊
		back(members);
		assertTrue(members.isFinishing());
		// The members screen's result is handed to the conversation, which retitles itself with
		// the first two names and the member count.
		shadowOf(detail).receiveResult(new Intent(detail, MembersListActivity.class), shadowOf(members).getResultCode(),
				shadowOf(members).getResultIntent());
		assertEquals("张三、李四等3人", ((TextView) detail.findViewById(R.id.title_name)).getText().toString());
		ConversationDetailActivityTest.send(detail, "三人群");
		TestServer.waitFor(() -> ConversationDetailActivityTest.message(detail, 0).getDuration() == 0);
		// The receiver list includes the sender and ends with a trailing comma after the last
		// phone.
		assertEquals(TestServer.PHONE + ",13800000002,13800000003,", ConversationDetailActivityTest.lastSent(s).get("receivermsisdn"));

		// 删除：删除模式下不能删自己；删去王五；剩两人时不能再删
		MembersListActivity again = openMembers(detail);
		grid = (GridView) again.findViewById(R.id.grid_members);
		assertEquals(5, grid.getAdapter().getCount());
		// Index 4 switches to delete mode; the clicks that follow remove members instead of
		// opening them.
		click(grid, 4);
		// Clicking the user's own cell in delete mode leaves all three members.
		click(grid, 0);
		assertEquals(3, again.members.size());
		click(grid, 2);
		assertEquals(2, again.members.size());
		// With only two members left, a further delete is refused.
		click(grid, 1);
		assertEquals(2, again.members.size());

		// 退出群组：会话删除，会话界面关闭
		int group = detail.conversationId;
		again.findViewById(R.id.btn_exit).performClick();
		// The exit result carries no data intent, and the conversation finishes on receiving it.
		shadowOf(detail).receiveResult(new Intent(detail, MembersListActivity.class), shadowOf(again).getResultCode(), null);
		assertTrue(detail.isFinishing());
		assertTrue(app.databaseHelper.getListById(group).isEmpty());
		// The exited group's messages are gone and only one conversation is left in history.
		assertEquals(1, app.databaseHelper.queryChatHistory(TestServer.PHONE, TestServer.ECCODE, null).size());
	}
}
