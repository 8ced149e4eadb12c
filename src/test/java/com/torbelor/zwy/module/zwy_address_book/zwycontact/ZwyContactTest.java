/*
 * Robolectric tests for the unit address book. The shared sync helper opens the address-book
 * screen, confirms the first-sync prompt and waits for rows; other tests reuse it to get a synced
 * book. The test walks through list order, department drill-down, search, contact details with
 * call, SMS and chat actions, and then a refresh. That refresh only downloads once the server's
 * update time changes. The stub server's contacts tables are changed in place and restored in a
 * finally block, so later tests see the seeded data.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.Data;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.module.zwy_address_book.MainActivity_contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ZwyContactTest {

	static String names(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ZwyContact c = (ZwyContact) list.getAdapter().getItem(i);
			// Group rows (type 1) add their group name and other rows their member name, separated
			// by spaces; trim drops the trailing space, so an empty list gives "".
			b.append(c.getType() == 1 ? c.getGroupname() : c.getName()).append(' ');
		}
		return b.toString().trim();
	}

	/**
	 * 打开单位通讯录（Robolectric 不启动标签页里的子界面：按标签页的 intent 启动它），
	 * 在询问框里确定同步，等到列表显示
	 */
	public static ZwyContactActivity sync(Context from) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ZwyContactActivity zwy = Robolectric.buildActivity(ZwyContactActivity.class, new Intent(from, ZwyContactActivity.class)).setup().get();
		// The prompt appears asynchronously, so the latest dialog is polled until one is showing;
		// the text asserted next is the not-yet-synced question, so the helper assumes no earlier
		// sync in this run.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("尚未同步单位通讯录，是否现在同步？", ((TextView) ask.findViewById(R.id.dialog_content)).getText().toString());
		ask.findViewById(R.id.dialog_confirm).performClick();
		ListView list = (ListView) zwy.findViewById(R.id.ab_ListView);
		// Confirming starts the download; rows appear only when it finishes.
		TestServer.waitFor(() -> list.getAdapter().getCount() > 0);
		return zwy;
	}

	/** 22：同步单位通讯录，列表、搜索、部门、详情、拨打、短信、聊天 */
	@Test
	public void syncListSearchDepartmentDetail() {
		StubServer server = TestServer.start();
		GlobalApp app = TestServer.login();
		MainActivity_contact main = Robolectric.buildActivity(MainActivity_contact.class, new Intent(app, MainActivity_contact.class)).setup().get();
		assertEquals("ZwyContact", main.getTabHost().getCurrentTabTag());
		ZwyContactActivity zwy = sync(main);
		ListView list = (ListView) zwy.findViewById(R.id.ab_ListView);
		// 根部门的成员在前，然后是一级部门
		assertEquals("赵六 办公室 信息科", names(list));
		// Row 1 is the first department, and its second line shows the member count; the expected
		// text keeps the double space exactly.
		assertEquals("1  位联系人", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.activity_addressbook_item_mobile)).getText().toString());
		// After sync, the setting keyed by the unit code holds the server's update time, and a
		// refresh that downloads overwrites it.
		assertEquals("20240601120000", app.databaseHelper.getSettingValue(TestServer.ECCODE));

		// 部门：成员和下级部门
		shadowOf(list).performItemClick(1);
		// The department screen is built from the intent the click recorded and lists members
		// before sub-departments.
		ZwyContactDownActivity down = Robolectric.buildActivity(ZwyContactDownActivity.class, shadowOf(zwy).getNextStartedActivity()).setup().get();
		ListView downList = (ListView) down.findViewById(R.id.ab_ListView);
		TestServer.waitFor(() -> downList.getAdapter().getCount() > 0);
		assertEquals("张三 文秘组", names(downList));

		// 搜索：名字或拼音开头的在前，其后是拼音里依次含这些字母的
		EditText search = (EditText) zwy.findViewById(R.id.search_text);
		// For "li", the first row's pinyin starts with the letters and the second only contains l
		// then i in order, which gives the two rows in that order.
		search.setText("li");
		TestServer.waitFor(() -> names(list).startsWith("李四"));
		assertEquals("李四 赵六", names(list));
		search.setText("");
		// Clearing the search restores the full list in its original order.
		TestServer.waitFor(() -> names(list).equals("赵六 办公室 信息科"));
		search.setText("lisi");
		// The full pinyin "lisi" leaves a single match.
		TestServer.waitFor(() -> names(list).equals("李四"));

		// 详情：拨打、短信、聊天
		shadowOf(list).performItemClick(0);
		// Each button on the details screen only records an intent, so every action is checked
		// through getNextStartedActivity in turn.
		AddressBookDetailActivity detail = Robolectric.buildActivity(AddressBookDetailActivity.class, shadowOf(zwy).getNextStartedActivity()).setup().get();
		assertEquals("信息科", ((TextView) detail.findViewById(R.id.department_text)).getText().toString());
		assertEquals("处长", ((TextView) detail.findViewById(R.id.duty_text)).getText().toString());
		detail.findViewById(R.id.make_call_button).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());
		detail.findViewById(R.id.make_call_button_cornet).performClick();
		// The short-number button dials the cornet value instead of the mobile.
		assertEquals("tel:6002", shadowOf(detail).getNextStartedActivity().getDataString());
		detail.findViewById(R.id.send_message_button).performClick();
		assertEquals("13800000002", shadowOf(detail).getNextStartedActivity().getStringExtra("phone"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.send_message).getVisibility());
		detail.findViewById(R.id.send_message).performClick();
		// The chat intent carries a list with the logged-in user first and the contact second.
		List chat = (List) shadowOf(detail).getNextStartedActivity().getSerializableExtra("recivelist");
		assertEquals("张三", ((ZwyMember) chat.get(0)).getMemberName());
		assertEquals("李四", ((ZwyMember) chat.get(1)).getMemberName());

		// 再同步：没有更新；服务器上通讯录变了则下载导入
		zwy.findViewById(R.id.title_refresh_layout).performClick();
		// With an unchanged update time, refresh downloads nothing and only shows a toast.
		TestServer.waitFor(() -> app.getString(R.string.no_need_to_update).equals(ShadowToast.getTextOfLatestToast()));
		// A new root member and a newer updatetime are both set before the second refresh; the
		// added member's pinyin sorts it before the existing root member.
		Map<String, String> added = server.data.add("contacts_member", Data.row("eccode", TestServer.ECCODE, "memberid", "5", "name", "孙七", "job", "科员", "groupid", "0",
				"phone", "13900000005", "pinyin", "sunqi", "cornet", "6005", "sort", "2"));
		Map<String, String> ec = server.data.first("contacts_ec", "eccode", TestServer.ECCODE);
		ec.put("updatetime", "20240701120000");
		try {
			zwy.findViewById(R.id.title_refresh_layout).performClick();
			// 根部门成员按拼音排
			TestServer.waitFor(() -> names(list).equals("孙七 赵六 办公室 信息科"));
			assertEquals("20240701120000", app.databaseHelper.getSettingValue(TestServer.ECCODE));
		} finally {
			// Both the added row and the old update time are put back, so the shared server data
			// matches the seed for other tests.
			server.data.table("contacts_member").remove(added);
			ec.put("updatetime", "20240601120000");
		}
	}
}
