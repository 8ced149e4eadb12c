/*
 * Exercises password change from the More tab and password recovery by SMS against the stub
 * server, checking each validation toast in turn and then the stub's stored password or outgoing
 * SMS. Each change to shared stub rows is undone in a finally block, so later tests still see the
 * seeded password Abc12345 and no extra SMS rows.
 */
package com.torbelor.zwy.module.login;

import static com.torbelor.zwy.module.login.LoginActivityTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.menu.more.MoreActivity;
import com.torbelor.zwy.module.mian.MainTabActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	private StubServer server;

	@Before
	public void startServer() {
		// Storage is marked mounted before the server starts and before any activity is built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = TestServer.start();
	}

	/**
	 * Overwrites all three fields without submitting, so each case starts from exactly the given
	 * values.
	 */
	private static void type(UpdatePassword page, String old, String changed, String again) {
		((EditText) page.findViewById(R.id.current_password)).setText(old);
		((EditText) page.findViewById(R.id.new_password)).setText(changed);
		((EditText) page.findViewById(R.id.new_password_ok)).setText(again);
	}

	/** 更多标签页的修改密码：空、弱、不一致、原密码错都被拒绝，正确时服务器上的密码改变 */
	@Test
	public void changePasswordFromMoreTab() {
		// Logs in through the helper rather than the UI, so the main tab can be built directly.
		TestServer.login();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// MoreActivity is built from an explicit intent with main as its context, outside the tab
		// host.
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, new Intent(main, MoreActivity.class)).setup().get();
		// The check_update view opens the password page, as the next assert checks.
		more.findViewById(R.id.check_update).performClick();
		Intent intent = shadowOf(more).getNextStartedActivity();
		assertEquals(UpdatePassword.class.getName(), intent.getComponent().getClassName());
		UpdatePassword page = Robolectric.buildActivity(UpdatePassword.class, intent).setup().get();
		View ok = page.findViewById(R.id.password_update_ok);

		// Each bad case trips a different check in turn: empty old password, a lowercase-only new
		// password, a mismatched confirmation, then a wrong old password.
		type(page, "", "Xyz12345", "Xyz12345");
		assertEquals(page.getString(R.string.original_password_is_null), toastAfter(ok));
		type(page, "Abc12345", "abcdefgh", "abcdefgh");
		assertEquals(page.getString(R.string.new_pass_word_isnot_strong), toastAfter(ok));
		type(page, "Abc12345", "Xyz12345", "Xyz12346");
		assertEquals(page.getString(R.string.new_old_password_no_same), toastAfter(ok));
		type(page, "Wrong123", "Xyz12345", "Xyz12345");
		assertEquals(page.getString(R.string.original_password_error), toastAfter(ok));

		// Holds the stub's row, so the assert after the change reads what the server stored and
		// the finally block can put the seed back.
		Map<String, String> user = server.data.first("user", "phone", TestServer.PHONE);
		try {
			type(page, "Abc12345", "Xyz1234!", "Xyz1234!");
			ok.performClick();
			// Matches the dialog by its message, so an earlier dialog still counted as latest does
			// not end the wait.
			TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& "密码修改成功!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
			assertEquals("Xyz1234!", user.get("password"));
			AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
			done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Idling lets the dialog's click handler finish the page.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(page.isFinishing());
		} finally {
			user.put("password", "Abc12345");
		}
	}

	/** 忘记密码：号码不足 11 位、图形验证码不符都被拒绝并换一个验证码；正确时密码以短信发出 */
	@Test
	public void requestPasswordBySms() {
		String phone = "13800000002";
		// Built directly, with no login.
		RequestPasswordActivity page = Robolectric.buildActivity(RequestPasswordActivity.class).setup().get();
		TextView code = page.codeView;
		View submit = page.findViewById(R.id.requestver_submit);
		// The picture code is four characters, and copying codeView's text gives the correct
		// answer.
		assertEquals(4, code.getText().length());

		page.mobileEdit.setText("1380000");
		// A correct picture code with a seven-digit number, so only the number check can fail.
		page.codeEdit.setText(code.getText());
		assertEquals(page.getString(R.string.login_valid_mobile), toastAfter(submit));

		page.mobileEdit.setText(phone);
		page.codeEdit.setText("zzzzz");
		assertEquals(page.getString(R.string.login_requestverifycode_code_error), toastAfter(submit));
		// A wrong picture code also clears the code input.
		assertEquals("", page.codeEdit.getText().toString());

		page.codeEdit.setText(code.getText());
		try {
			assertEquals(page.getString(R.string.get_success), toastAfter(submit));
			assertTrue(page.isFinishing());
			assertEquals("您的政务易密码为：Abc12345", server.data.first("login_sms_out", "phone", phone).get("content"));
		} finally {
			// Removes every outgoing SMS row for this phone, so a later first lookup does not find
			// this message.
			server.data.table("login_sms_out").removeAll(server.data.where("login_sms_out", "phone", phone));
		}
	}
}
