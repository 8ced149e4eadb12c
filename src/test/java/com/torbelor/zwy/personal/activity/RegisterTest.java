/*
 * Robolectric tests for registration and member management. The first test goes from the start
 * page's register link through input checks and a verification code read back from the stub
 * server. It continues through the agreement, a wrong code and a good one, then checks the new
 * unit and follows the unit chooser to the main tabs. The second test opens user management from
 * the More tab, renames a member through a long-press menu, and invites a new member through the
 * register screen opened for a result. Setup marks storage mounted and starts the stub server. The
 * finally blocks remove rows the tests add and undo changes, so other tests see the seed data.
 */
package com.torbelor.zwy.personal.activity;

import static com.torbelor.zwy.module.login.LoginActivityTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.entity.Member;
import com.torbelor.zwy.menu.more.MoreActivity;
import com.torbelor.zwy.module.login.ChoseEcActivity;
import com.torbelor.zwy.module.login.LoginActivityTest;
import com.torbelor.zwy.module.mian.MainTabActivity;
import com.torbelor.zwy.view.AgreementDialog;
import com.torbelor.zwy.view.FreeAddressDialog;
import com.torbelor.zwy.view.OptionListDialog;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * Set before every test so sentCode and the cleanup can query the tables the app writes to.
	 */
	private StubServer server;

	@Before
	public void startServer() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = TestServer.start();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private String sentCode(String phone) {
		// The code is read from the server's table, so the test never needs the SMS itself. first
		// returns null when no row matches, so calling this before a code was requested throws.
		return server.data.first("login_code", "phone", phone).get("code");
	}

	/** 首页的免费注册：输入检查、须同意协议、验证码错误被拒绝；注册成功后选单位进入主界面 */
	@Test
	public void registerAnEnterprise() {
		String phone = "13900000088";
		String name = "测试注册单位";
		RegisterActivity page = LoginActivityTest.fromIndex(R.id.index_register_txt, RegisterActivity.class);
		View getCode = page.findViewById(R.id.register_get_checkcode);
		View submit = page.findViewById(R.id.register_submit);

		// The same get-code button reports a missing phone first and a missing unit name second,
		// so the fields are filled in that order.
		assertEquals(page.getString(R.string.personal_reginster_input_phone), toastAfter(getCode));
		type(page, R.id.register_edit_mobile, phone);
		assertEquals(page.getString(R.string.personal_reginster_input_ecname), toastAfter(getCode));
		type(page, R.id.register_edit_qz, name);
		try {
			assertEquals(page.getString(R.string.personal_reginster_ver_code_send), toastAfter(getCode));
			String code = sentCode(phone);
			// The outgoing SMS row is checked to end with the stored code.
			assertTrue(server.data.first("login_sms_out", "phone", phone).get("content").endsWith(code));

			// A wrong code is whichever fixed value differs from the real one: a real 000000 gives
			// 111111, anything else gives 000000.
			type(page, R.id.register_checkcode_input, code.equals("000000") ? "111111" : "000000");
			// The first submit gets the check message. Only after the agreement is ticked does the
			// wrong code produce the code-failure message, and no unit is created.
			assertEquals(page.getString(R.string.personal_reginster_check), toastAfter(submit));
			page.findViewById(R.id.register_agree_xy).performClick();
			Dialog agreement = ShadowDialog.getLatestDialog();
			assertTrue(agreement instanceof AgreementDialog && agreement.isShowing());
			agreement.dismiss();
			// The agreement link only opens a dialog; the separate check image is clicked to tick
			// agreement.
			page.findViewById(R.id.register_check_img).performClick();
			assertEquals(page.getString(R.string.personal_reginster_check_ver_code_fail), toastAfter(submit));
			assertNull(server.data.first("ec", "ecname", name));

			type(page, R.id.register_checkcode_input, code);
			submit.performClick();
			// Submitting is asynchronous, so the test waits until a next activity is recorded
			// before taking it.
			TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
			Intent next = shadowOf(page).getNextStartedActivity();
			assertEquals(ChoseEcActivity.class.getName(), next.getComponent().getClassName());
			assertTrue(page.isFinishing());
			Map<String, String> ec = server.data.first("ec", "ecname", name);
			// The new user row must carry the eccode of the newly created unit.
			assertEquals(ec.get("eccode"), server.data.first("user", "phone", phone).get("eccode"));

			ChoseEcActivity chose = Robolectric.buildActivity(ChoseEcActivity.class, next).setup().get();
			TestServer.waitFor(() -> shadowOf(chose).peekNextStartedActivity() != null);
			// The chooser is expected to forward straight to the main tabs without any input.
			assertEquals(MainTabActivity.class.getName(), shadowOf(chose).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// Cleanup matches by name and phone, so it also removes rows from a run that failed
			// halfway.
			server.data.table("ec").removeAll(server.data.where("ec", "ecname", name));
			server.data.table("user").removeAll(server.data.where("user", "phone", phone));
			server.data.table("login_sms_out").removeAll(server.data.where("login_sms_out", "phone", phone));
		}
	}

	/** 更多标签页的用户管理：列出成员、改名、邀请新成员后列表刷新 */
	@Test
	public void manageAndInviteMembers() {
		String friend = "13900000077";
		TestServer.login();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The More screen is built on its own, with the main tab activity used only as the
		// intent's context.
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, new Intent(main, MoreActivity.class)).setup().get();
		more.findViewById(R.id.user_manager_relativelayout).performClick();
		Intent intent = shadowOf(more).getNextStartedActivity();
		assertEquals(FreeAddressBookActivity.class.getName(), intent.getComponent().getClassName());
		FreeAddressBookActivity page = Robolectric.buildActivity(FreeAddressBookActivity.class, intent).setup().get();
		// The member adapter is set only after loading, so the test waits for it before reading
		// the list.
		TestServer.waitFor(() -> page.memberAdapter != null);
		ListView list = page.memberList;
		int members = server.data.where("user", "eccode", TestServer.ECCODE).size();
		// The list holds one row per server user row with this unit code.
		assertEquals(members, list.getAdapter().getCount());

		// The server row is a live map: the rename writes into it, and the finally block puts the
		// name back.
		Map<String, String> lisi = server.data.where("user", "phone", "13800000002").get(0);
		try {
			int row = 1;
			assertEquals("13800000002", ((Member) page.members.get(row)).mobile);
			// The long-click listener is called directly with a null view, so the handler must
			// rely only on the position, here row 1, the 13800000002 member.
			list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
			OptionListDialog menu = (OptionListDialog) ShadowDialog.getLatestDialog();
			ListView options = (ListView) menu.findViewById(R.id.dialog_op_list);
			options.performItemClick(null, 0, 0);
			// Option 0 leads to the rename dialog, which appears only after the main looper is
			// idled.
			shadowOf(Looper.getMainLooper()).idle();
			FreeAddressDialog rename = (FreeAddressDialog) ShadowDialog.getLatestDialog();
			EditText edit = (EditText) rename.findViewById(R.id.dialog_free_address_edit);
			assertEquals("李四", edit.getText().toString());
			edit.setText("李四新");
			rename.findViewById(R.id.dialog_free_address_sure).performClick();
			TestServer.waitFor(() -> "李四新".equals(((Member) page.members.get(1)).memberName));
			assertEquals("李四新", lisi.get("name"));

			page.findViewById(R.id.title_add_image).performClick();
			// The add button starts the register screen for a result, and the screen prefills the
			// current unit's name.
			Intent invite = shadowOf(page).getNextStartedActivityForResult().intent;
			RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, invite).setup().get();
			assertEquals("示范市政务服务中心", ((TextView) register.findViewById(R.id.register_edit_qz)).getText().toString());
			type(register, R.id.register_edit_mobile, friend);
			// In invite mode only the phone is typed before the code is requested.
			assertEquals(register.getString(R.string.personal_reginster_ver_code_send), toastAfter(register.findViewById(R.id.register_get_checkcode)));
			assertTrue(server.data.first("login_sms_out", "phone", friend).get("content").startsWith("张三邀请你加入"));
			type(register, R.id.register_checkcode_input, sentCode(friend));
			register.findViewById(R.id.register_submit).performClick();
			TestServer.waitFor(() -> register.isFinishing());
			// Robolectric does not deliver results on its own, so the register screen's result
			// code and intent are passed back to the member page, which reloads to one more
			// member.
			shadowOf(page).receiveResult(invite, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
			TestServer.waitFor(() -> page.members != null && page.members.size() == members + 1);
			assertEquals(members + 1, list.getAdapter().getCount());
		} finally {
			lisi.put("name", "李四");
			server.data.table("user").removeAll(server.data.where("user", "phone", friend));
			server.data.table("login_sms_out").removeAll(server.data.where("login_sms_out", "phone", friend));
		}
	}
}
