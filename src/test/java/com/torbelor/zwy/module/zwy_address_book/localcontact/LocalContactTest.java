/*
 * Robolectric test of the local (phone) contacts screens: the list reloads on contact changes,
 * search filters it, and the add screen validates before saving. A row opens a detail screen that
 * can call, send SMS and edit. rows reads what the list shows, while phoneContacts reads
 * ContactDao directly, which shows that writes reached the phone's contacts and not just the
 * screen.
 */
package com.torbelor.zwy.module.zwy_address_book.localcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.PhoneData;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.ContactDataBaen;
import com.torbelor.zwy.entity.PhoneDateBean;
import com.torbelor.zwy.module.database.ContactDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocalContactTest {

	/** 列表里的 姓名:号码 */
	static String rows(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ContactDataBaen c = (ContactDataBaen) list.getAdapter().getItem(i);
			b.append(c.getContactName()).append(':').append(((PhoneDateBean) c.getContactPhoneListDate().get(0)).getPhoneNumber()).append(' ');
		}
		return b.toString().trim();
	}

	/**
	 * This is independent of any adapter, so it reflects saved data even after the list screen's
	 * state changes.
	 */
	static String phoneContacts(GlobalApp app) {
		StringBuilder b = new StringBuilder();
		for (Object o : ContactDao.getInstance().getContacts(app)) {
			ContactDataBaen c = (ContactDataBaen) o;
			b.append(c.getContactName()).append(':').append(((PhoneDateBean) c.getContactPhoneListDate().get(0)).getPhoneNumber()).append(' ');
		}
		return b.toString().trim();
	}

	/** 23：本机联系人列表、搜索、新增、详情、编辑 */
	@Test
	public void listSearchAddDetailEdit() {
		GlobalApp app = TestServer.login();
		LocalContactActivity local = Robolectric.buildActivity(LocalContactActivity.class, new Intent(app, LocalContactActivity.class)).setup().get();
		ListView list = (ListView) local.findViewById(R.id.activity_localcontcat_listview);
		// 手机通讯录变化后列表重新加载
		PhoneData.addContact("王五", "13800000003");
		PhoneData.addContact("李四", "13800000002");
		// The reload is delayed; the idle runs it, and the wait then covers the load itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
		// 李四 comes before 王五 even though it was added second, so the list is not in insertion
		// order.
		assertEquals("李四:13800000002 王五:13800000003", rows(list));

		// 搜索姓名或号码
		EditText search = (EditText) local.findViewById(R.id.search_text);
		// Search matches names ("王") and digits anywhere in a number ("0002" inside 13800000002).
		search.setText("王");
		TestServer.waitFor(() -> rows(list).equals("王五:13800000003"));
		search.setText("0002");
		TestServer.waitFor(() -> rows(list).equals("李四:13800000002"));
		// Clearing the query restores the full list.
		search.setText("");
		TestServer.waitFor(() -> list.getAdapter().getCount() == 2);

		// 新增：姓名、号码不能为空
		local.findViewById(R.id.title_add_layout).performClick();
		AddLocalContactActivity add = Robolectric.buildActivity(AddLocalContactActivity.class, shadowOf(local).getNextStartedActivity()).setup().get();
		// The name is checked before the number, so each click is refused for one missing field at
		// a time.
		add.findViewById(R.id.make_call_button).performClick();
		assertEquals(app.getString(R.string.name_cant_be_null), ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.person_name_text)).setText("赵六");
		add.findViewById(R.id.make_call_button).performClick();
		assertEquals(app.getString(R.string.phonenum_cant_be_null), ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.phone_text)).setText("13900000004");
		add.findViewById(R.id.make_call_button).performClick();
		// Saving finishes the add screen, possibly after background work, hence the wait.
		TestServer.waitFor(add::isFinishing);
		assertEquals("李四:13800000002 王五:13800000003 赵六:13900000004", phoneContacts(app));

		// 详情：拨打、短信
		shadowOf(list).performItemClick(0);
		LocalContactsDetailActiviyy detail = Robolectric.buildActivity(LocalContactsDetailActiviyy.class, shadowOf(local).getNextStartedActivity()).setup().get();
		TextView name = (TextView) detail.findViewById(R.id.person_name_text);
		TextView phone = (TextView) detail.findViewById(R.id.phone_text);
		assertEquals("李四", name.getText().toString());
		assertEquals("13800000002", phone.getText().toString());
		detail.findViewById(R.id.make_call_button).performClick();
		// Call goes to tel: with the shown number; SMS passes it in the "phone" extra.
		assertEquals("tel:13800000002", shadowOf(detail).getNextStartedActivity().getDataString());
		detail.findViewById(R.id.send_message_button).performClick();
		assertEquals("13800000002", shadowOf(detail).getNextStartedActivity().getStringExtra("phone"));

		// 编辑：清空姓名被拒，改名改号后保存
		detail.findViewById(R.id.title_edit_image).performClick();
		assertTrue(name.isEnabled());
		name.setText("");
		detail.findViewById(R.id.title_edit_image).performClick();
		assertEquals(app.getString(R.string.name_cant_be_null), ShadowToast.getTextOfLatestToast());
		name.setText("李思");
		phone.setText("13800000009");
		detail.findViewById(R.id.title_edit_image).performClick();
		// The save finishes on the looper before the success toast and finish.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
		// The edit replaces 李四's name and number in the phone's contacts rather than adding a new
		// entry.
		assertEquals("李思:13800000009 王五:13800000003 赵六:13900000004", phoneContacts(app));
	}
}
