/*
 * Tests the account management screen reached from the More tab. It lists the units of the
 * logged-in number with the current one selected, refuses a locked unit, switches to another unit
 * and saves it, and logs out through a confirm dialog. A second test points the service host at an
 * unreachable address to get the server error toast. It then calls TestServer.start in a finally
 * block, whatever the outcome.
 */
package com.torbelor.zwy.menu.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.EcInfo;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.module.login.IndexActivity;
import com.torbelor.zwy.module.mian.MainTabActivity;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.LoginPrefs;
import com.torbelor.zwy.view.NiceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CountManageActivityTest {

	/** 更多标签页的账号管理 */
	private static CountManageActivity open() {
		// The intent comes from tapping the accounts row on the More tab, so the screen is opened
		// the way a user would open it.
		MoreActivity more = MoreActivityTest.openMoreTab();
		return Robolectric.buildActivity(CountManageActivity.class, MoreActivityTest.click(more, R.id.accounts_relativelayout)).setup().get();
	}

	/** 48：列出本号码所在的单位（当前单位选中），切换到另一个后回到主界面；退出登录回到登录首页 */
	@Test
	public void listSwitchAndLogOut() {
		GlobalApp app = TestServer.login();
		CountManageActivity accounts = open();
		ListView list = (ListView) accounts.findViewById(R.id.countmanage_listview);
		// A non-null adapter is polled as the end of loading the unit list.
		TestServer.waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("示范市政务服务中心", ((EcInfo) list.getAdapter().getItem(0)).getEcname());
		assertEquals("示范区行政办公室", ((EcInfo) list.getAdapter().getItem(1)).getEcname());
		assertEquals(TestServer.ECCODE, accounts.ecListAdapter.getSelectedCode());

		// 锁定的单位不切换
		EcInfo other = (EcInfo) list.getAdapter().getItem(1);
		// The lock flag is set on the adapter's item object, so the click handler sees it with no
		// server change; it is set back to 0 before the real switch.
		other.setIslocked("1");
		shadowOf(list).performItemClick(1);
		assertEquals("该单位已被锁定，请联系您的客户经理", ShadowToast.getTextOfLatestToast());
		// A refused switch must leave both app.userId and the selected code on the current unit.
		assertEquals(TestServer.ECCODE, app.userId);
		assertEquals(TestServer.ECCODE, accounts.ecListAdapter.getSelectedCode());
		other.setIslocked("0");

		shadowOf(list).performItemClick(1);
		// The activity finishing marks the end of the switch; the saved personal info and userId
		// then carry the new unit code.
		TestServer.waitFor(accounts::isFinishing);
		assertEquals(app.getString(R.string.change_ec_success), ShadowToast.getTextOfLatestToast());
		assertEquals(MainTabActivity.class.getName(), shadowOf(accounts).getNextStartedActivity().getComponent().getClassName());
		PersonalInfo saved = app.databaseHelper.getPersonalInfo();
		assertEquals("4952000002", saved.getEccode());
		assertEquals("示范区行政办公室", saved.getInfo().getEcName());
		assertEquals("4952000002", app.userId);

		CountManageActivity again = open();
		again.findViewById(R.id.more_exit_app).performClick();
		NiceDialog dialog = (NiceDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.exit_hint), ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
		dialog.findViewById(R.id.dialog_confirm).performClick();
		// Idling the main looper runs any work the confirm tap queued on the main thread, so the
		// started activity and finishing state can be checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(IndexActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
		assertNull(AppConfig.loginToken);
		// After logout the stored token reads back as the four-character string null, not as a
		// missing value.
		assertEquals("null", new LoginPrefs(app).getLoginToken());
	}

	/** 取不到单位列表时提示服务器错误 */
	@Test
	public void serverErrorIsShown() {
		GlobalApp app = TestServer.login();
		// Port 1 on the loopback address is expected to refuse the connection, so the unit list
		// request fails.
		AppConfig.serviceHost = "127.0.0.1:1";
		try {
			open();
			TestServer.waitFor(() -> app.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			TestServer.start();
		}
	}
}
