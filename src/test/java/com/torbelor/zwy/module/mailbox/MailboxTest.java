/*
 * Tests the public mailbox pending and audit lists, their detail screens and submission, against
 * rows in the stub's mailbox_mail table. Each test copies the seeded rows first and restores them
 * afterwards, because submissions edit or remove rows that other tests and the home count rely on.
 * A test opens a list page, waits until the list and its read marks have loaded, finds a row by
 * content and opens its detail from the intent the click starts. It then fills the detail and
 * checks the toast, the list and the stub row.
 */
package com.torbelor.zwy.module.mailbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.entity.PublicMail;
import com.torbelor.zwy.module.addressbook.AddressBookMailActivity;
import com.torbelor.zwy.view.NiceDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MailboxTest {

	private StubServer s;
	/**
	 * Copies of each seed row, not shared references, because tests change the row maps themselves
	 * and not only the table.
	 */
	private final List<Map<String, String>> seed = new ArrayList<Map<String, String>>();

	@Before
	public void keepSeed() {
		s = TestServer.start();
		for (Map<String, String> m : s.data.table("mailbox_mail")) {
			seed.add(new LinkedHashMap<String, String>(m));
		}
	}

	/** 放回种子邮件：首页的待办数也数这些邮件 */
	@After
	public void restoreSeed() {
		// Locking the data object keeps code that synchronizes on it from seeing the table empty
		// between clear and addAll.
		synchronized (s.data) {
			s.data.table("mailbox_mail").clear();
			s.data.table("mailbox_mail").addAll(seed);
		}
	}

	/**
	 * 公共邮箱（推送通知打开的界面）的第 tab 页：0 待办、1 待审。Robolectric 的 LocalActivityManager
	 * 起不了标签页里的界面，故以标签页的 Intent 直接打开它
	 */
	private Activity openList(int tab) {
		TestServer.login();
		MailboxActivity host = Robolectric.buildActivity(MailboxActivity.class).setup().get();
		// Tab 0 maps to MaiboxTransactionActivity, and any other value to
		// MailboxInterrogateActivity.
		Class<? extends Activity> page = tab == 0 ? MaiboxTransactionActivity.class : MailboxInterrogateActivity.class;
		return Robolectric.buildActivity(page, new Intent(host, page)).setup().get();
	}

	/** 列表中内容为 content 的行的位置（列表头占第 0 行），没有时为 -1 */
	private static int rowOf(ListView list, String content) {
		// Walks the adapter, skipping null items, and returns the first matching position.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item != null && content.equals(((PublicMail) item).getContent())) {
				return i;
			}
		}
		return -1;
	}

	/** 点开一行，按它发出的 Intent 打开详情 */
	private static <T extends Activity> T openDetail(ListView list, int row, Class<T> type) {
		// Passes row as both position and id, with no view.
		list.performItemClick(null, row, row);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T detail = Robolectric.buildActivity(type, intent).setup().get();
		// Idling lets the detail finish loading before it is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return detail;
	}

	/** 点下一步处理人，从 AddressBookMailActivity 选回 name/tel */
	private static void chooseNext(MailboxDetailBase detail, int userType, String name, String tel) {
		detail.personEdit.performClick();
		// The picker is started for a result; the asserts check it is the address book and carries
		// the requested user type, 0 when absent.
		Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(AddressBookMailActivity.class.getName(), picker.getComponent().getClassName());
		assertEquals(userType, picker.getIntExtra("KEY_USER_TYPE", 0));
		Map<String, String> person = new HashMap<String, String>();
		person.put("KEY_CONTACT_NAME", name);
		person.put("KEY_CONTACT_TEL", tel);
		// A raw list holding one map keyed the way the detail reads picker results.
		ArrayList list = new ArrayList();
		list.add(person);
		// Delivers RESULT_OK to the detail as if the picker had finished with this one person
		// chosen.
		shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent(picker).putExtra("KEY_RESULT_EMP_LIST", list));
	}

	/** 待办邮件转交：未选处理人、选了自己、没写意见时被拒；转交后离开列表，替身里到了下一处理人名下 */
	@Test
	public void transferMailToNextHandler() {
		MaiboxTransactionActivity list = (MaiboxTransactionActivity) openList(0);
		// The check is > 0 rather than >= 0 because position 0 is the list header.
		TestServer.waitFor(() -> rowOf(list.listView, "小区门口路灯坏了请尽快修理") > 0 && list.items != null); // 列表和已读标记都已载入
		// Mail not assigned to this user must not be listed.
		assertEquals(-1, rowOf(list.listView, "噪音扰民投诉"));
		MaiboxTransactionDetail detail = openDetail(list.listView, rowOf(list.listView, "小区门口路灯坏了请尽快修理"),
				MaiboxTransactionDetail.class);
		assertEquals("(13900000011)", ((TextView) detail.findViewById(R.id.idea_title_username_tv)).getText().toString());

		detail.typeSpinner.setSelection(1); // 转交办理
		// Idling runs the selection listener that shows the handler field.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, detail.personEdit.getVisibility());
		detail.submitButton.performClick();
		// This check needs no wait: the toast is read right after the click.
		assertEquals(detail.getString(R.string.next_dealperson_cant_been_null), ShadowToast.getTextOfLatestToast());

		chooseNext(detail, 1, "张三", TestServer.PHONE); // 选自己被拒
		// Choosing yourself shows a NiceDialog and leaves the handler field empty.
		assertTrue(ShadowDialog.getLatestDialog() instanceof NiceDialog && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", detail.personEdit.getText().toString());
		chooseNext(detail, 1, "李四", "13800000002");
		assertEquals("李四", detail.personEdit.getText().toString());
		detail.submitButton.performClick();
		assertEquals(detail.getString(R.string.please_input_deal_content), ShadowToast.getTextOfLatestToast());

		detail.resultEdit.setText("请城管科处理");
		detail.submitButton.performClick();
		TestServer.waitFor(() -> detail.isFinishing());
		assertEquals(detail.getString(R.string.submit_succeed), ShadowToast.getTextOfLatestToast());
		assertEquals(-1, rowOf(list.listView, "小区门口路灯坏了请尽快修理"));
		// infoid 7001 is the seed row with this content.
		Map<String, String> mail = s.data.first("mailbox_mail", "infoid", "7001");
		assertEquals("13800000002", mail.get("handler"));
		assertEquals("请城管科处理", mail.get("reply"));
	}

	/** 直接回复不要下一处理人，邮件办结；服务器拒绝时显示原因 */
	@Test
	public void directReplyNeedsNoNextHandler() {
		MaiboxTransactionActivity list = (MaiboxTransactionActivity) openList(0);
		TestServer.waitFor(() -> rowOf(list.listView, "咨询社保卡补办需要哪些材料") > 0 && list.items != null); // 列表和已读标记都已载入
		MaiboxTransactionDetail detail = openDetail(list.listView, rowOf(list.listView, "咨询社保卡补办需要哪些材料"),
				MaiboxTransactionDetail.class);
		// With the spinner untouched, the handler field is hidden.
		assertEquals(View.GONE, detail.personEdit.getVisibility());
		detail.resultEdit.setText("携带身份证到二楼窗口办理");
		Map<String, String> mail = s.data.first("mailbox_mail", "infoid", "7002");
		mail.put("handler", "13800000003"); // 已转给别人：服务器拒绝，详情不关
		detail.submitButton.performClick();
		TestServer.waitFor(() -> "该邮件不在您的待办列表中".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(detail.isFinishing());
		// Handing the mail back to the test phone lets the same submit succeed.
		mail.put("handler", TestServer.PHONE);
		detail.submitButton.performClick();
		TestServer.waitFor(() -> detail.isFinishing());
		assertEquals("done", mail.get("state"));
		assertEquals(-1, rowOf(list.listView, "咨询社保卡补办需要哪些材料"));
	}

	/** 待审邮件审核不通过：审核意见随结果送出，邮件离开待审列表 */
	@Test
	public void auditMailWithOpinion() {
		MailboxInterrogateActivity list = (MailboxInterrogateActivity) openList(1);
		TestServer.waitFor(() -> rowOf(list.listView, "建议增加公交线路") > 0 && list.items != null); // 列表和已读标记都已载入
		MailboxInterrogateDetail detail = openDetail(list.listView, rowOf(list.listView, "建议增加公交线路"),
				MailboxInterrogateDetail.class);
		detail.typeSpinner.setSelection(1); // 审核不通过
		shadowOf(Looper.getMainLooper()).idle();
		// Audit picks ask for user type 2, where transfer picks ask for type 1.
		chooseNext(detail, 2, "李四", "13800000002");
		detail.resultEdit.setText("线路规划需再论证");
		detail.submitButton.performClick();
		TestServer.waitFor(() -> detail.isFinishing());
		assertEquals(-1, rowOf(list.listView, "建议增加公交线路"));
		Map<String, String> mail = s.data.first("mailbox_mail", "infoid", "7003");
		assertNotNull(mail);
		assertEquals("reject", mail.get("audit"));
		assertEquals("线路规划需再论证", mail.get("auditopinion"));
		// The audited mail stays in the table but must leave the audit state.
		assertFalse("audit".equals(mail.get("state")));
	}
}
