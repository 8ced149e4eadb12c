/*
 * Drives the contacts tab and the contact selection screen against the stub server. The first test
 * follows contacts list, search, detail, and opening a chat, then checks that the screen
 * unregisters its refresh receiver on destroy. The second checks the selection rules: the user
 * cannot pick themselves, and submitting is refused above thirty picks. Each screen is built from
 * the intent the previous one started, so each step depends on the one before it.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.dialogue.ChatSetup;
import com.torbelor.zwy.dialogue.main.activity.DialogueMainTabActivity;
import com.torbelor.zwy.dialogue.msg.activity.ConversationDetailActivity;
import com.torbelor.zwy.entity.ZwyMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

	@Test
	public void contactsTabSearchDetailAndChat() {
		ChatSetup.login(0);
		DialogueMainTabActivity host = Robolectric.buildActivity(DialogueMainTabActivity.class).setup().get();
		((RadioButton) host.findViewById(R.id.radioButton2)).setChecked(true);
		assertEquals(DialogueMainTabActivity.CONTACT_TAG, host.getTabHost().getCurrentTabTag());
		ActivityController<ContactsActivity> controller = Robolectric.buildActivity(ContactsActivity.class,
				new Intent(host, ContactsActivity.class)).setup();
		ContactsActivity contacts = controller.get();
		ListView list = (ListView) contacts.findViewById(R.id.dialogue_contacts_list);
		// With no extra members, the list fills asynchronously with the three stub users of the
		// unit.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 3);

		// 搜索，点开详情
		contacts.searchBox.setText("李");
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
		// After the search only one row remains, so position 0 is the matching contact; a null
		// view is enough for this click.
		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(contacts).getNextStartedActivity();
		ContactsDetailActivity detail = Robolectric.buildActivity(ContactsDetailActivity.class, intent).setup().get();
		assertEquals("13800000002", ((TextView) detail.findViewById(R.id.phone_text)).getText().toString());
		assertEquals("处长", ((TextView) detail.findViewById(R.id.duty_text)).getText().toString());

		// 发消息：打开与他的会话
		detail.findViewById(R.id.send_message).performClick();
		// Tapping send message finishes the detail screen and starts the conversation, whose
		// intent is read from the detail's shadow.
		assertTrue(detail.isFinishing());
		ConversationDetailActivity chat = Robolectric.buildActivity(ConversationDetailActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("李四", ((TextView) chat.findViewById(R.id.title_name)).getText().toString());

		// 自己的详情没有发消息按钮
		contacts.searchBox.setText("");
		TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
		// Clearing the search restores all three rows; the logged-in user's own row is found by
		// name and passed as the contacts extra.
		ZwyMember me = (ZwyMember) list.getAdapter().getItem(ChatSetup.rowOf(list, "张三"));
		ContactsDetailActivity mine = Robolectric.buildActivity(ContactsDetailActivity.class,
				new Intent(contacts, ContactsDetailActivity.class).putExtra("contacts", me)).setup().get();
		assertEquals(View.GONE, mine.findViewById(R.id.send_message).getVisibility());

		// 关掉后不再收联系人刷新的广播
		controller.destroy();
		// After destroy, no receiver may remain for the contacts refresh action on the
		// application.
		assertFalse(shadowOf(contacts.getApplication()).hasReceiverForIntent(new Intent("com.torbelor.zwy.dialogue.contacts.refresh")));
	}

	@Test
	public void selectAtMostThirtyAndNotOneself() {
		ChatSetup.login(31);
		SelectContactsActivity select = Robolectric.buildActivity(SelectContactsActivity.class).setup().get();
		ListView list = (ListView) select.findViewById(R.id.dialogue_contacts_list);
		// The count is 3 unit users plus 31 extra members, which gives 34 rows.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 34);
		TextView submit = (TextView) select.findViewById(R.id.bottom_avater_submit_btn);

		// Tapping one's own row must show the refusal toast and leave the count at zero.
		ChatSetup.tap(list, ChatSetup.rowOf(list, "张三"));
		assertEquals(select.getString(R.string.cant_choose_myself), ShadowToast.getTextOfLatestToast());
		assertEquals("确定(0)", submit.getText().toString());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (i != ChatSetup.rowOf(list, "张三")) {
				ChatSetup.tap(list, i);
			}
		}
		// Every row except one's own is tapped, which gives 33 picks, three over the limit.
		assertEquals("确定(33)", submit.getText().toString());
		submit.performClick();
		assertEquals("联系人不能超过30,请重新选择", ShadowToast.getTextOfLatestToast());
		// Tapping three picked rows again deselects them, which brings the count to exactly 30.
		for (String name : new String[] { "成员0", "成员1", "成员2" }) {
			ChatSetup.tap(list, ChatSetup.rowOf(list, name));
		}
		assertEquals("确定(30)", submit.getText().toString());
		submit.performClick();
		Intent chat = shadowOf(select).getNextStartedActivity();
		assertEquals(ConversationDetailActivity.class.getName(), chat.getComponent().getClassName());
		List<ZwyMember> members = (List<ZwyMember>) chat.getSerializableExtra("recivelist");
		// The started conversation receives 31 members: the 30 picks plus the logged-in user, who
		// is put at index 0.
		assertEquals(31, members.size());
		assertEquals(TestServer.PHONE, members.get(0).getMemberMobile());
	}
}
