/*
 * Checks the department/employee picker. Its tabs are driven through AddressBookTabActivity's
 * static tabHost, and currentTab() starts the current tab's activity with the tab host as its
 * parent. The first test selects a sub-department and an employee and expects both in app.items in
 * that order after submit. The second test makes one page load fail and checks that the next
 * load-more asks for the same page again.
 */
package com.torbelor.zwy.module.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.torbelor.android.R;
import com.torbelor.stub.Data;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.utils.AppConfig;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowToast;

/**
 * The custom shadow keeps getTabHost() returning the TabHost from the layout, so tab switches made
 * by the code are visible through tabHost.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddressBookTabActivityTest.ContentTabActivity.class)
public class AddressBookTabActivityTest {

	/**
	 * Robolectric 的 TabActivity 替身让 getTabHost() 返回一个不在界面上的新 TabHost；这里换回 TabActivity 本来的
	 * 做法（内容里的 TabHost）。Robolectric 不在标签里启动内嵌的 Activity，测试按当前标签的 Intent 自己启动它。
	 */
	@Implements(TabActivity.class)
	public static class ContentTabActivity extends ShadowActivityGroup {
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T currentTab(AddressBookTabActivity tab) {
		// The Intent comes from the current tab spec on the shared static tabHost, so it follows
		// whatever tab the code last switched to.
		Intent intent = shadowOf(shadowOf(AddressBookTabActivity.tabHost).getCurrentTabSpec()).getContentAsIntent();
		ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) (Class<?>) classOf(intent), intent);
		// The parent is set before setup, so the tab's activity already sees the tab host as its
		// parent during onCreate.
		shadowOf(c.get()).setParent(tab);
		return (T) c.setup().get();
	}

	private static Class<?> classOf(Intent intent) {
		// A tab Intent naming a class that cannot be loaded fails the test with an AssertionError
		// instead of a checked exception.
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static String name(List<Map<String, String>> rows, int i) {
		return rows.get(i).get("KEY_CONTACT_NAME");
	}

	/** 列表第 i 行的多选框 */
	private static void check(CusListView list, int i) {
		// A fresh row is inflated and its checkbox clicked. This works only because the adapter's
		// click handler updates the backing data, not the on-screen row.
		View row = list.getAdapter().getView(i, null, list);
		((CheckBox) row.findViewById(R.id.chkb_item_choice)).performClick();
	}

	/** 按部门选（下级部门里勾选文秘组），再看信息科的员工并勾选李四，确定后交回两组选择 */
	@Test
	@SuppressWarnings("unchecked")
	public void picksDepartmentAndEmployee() {
		GlobalApp app = TestServer.login();
		Intent[] result = new Intent[1];
		// The static dispatcher captures the data Intent that submit() would otherwise deliver to
		// a caller.
		AddressBookTabActivity.resultDispatcher = (from, request, code, data) -> result[0] = data;
		AddressBookTabActivity tab = Robolectric.buildActivity(AddressBookTabActivity.class, new Intent(app, AddressBookTabActivity.class)).setup().get();
		AddressBookDepartActivity depart = currentTab(tab);
		TestServer.waitFor(() -> depart.departs.size() == 2);
		assertEquals("办公室", name(depart.departs, 0));

		shadowOf(depart.listView).performItemClick(0);
		// Clicking a row only selects it. The context-menu item then opens its sub-departments,
		// leaving one, 文秘组.
		depart.onContextItemSelected(new RoboMenuItem(R.id.menu_contacts_viewLowerDeparts));
		TestServer.waitFor(() -> depart.departs.size() == 1);
		assertEquals("文秘组", name(depart.departs, 0));
		check(depart.listView, 0);
		assertEquals("1", depart.selected.get(0).get("KEY_CONTACT_SELECTED"));

		// Going back up reloads the two top-level departments, so row 1 is the second one.
		depart.onPreDepart(null);
		TestServer.waitFor(() -> depart.departs.size() == 2);
		shadowOf(depart.listView).performItemClick(1);
		depart.onContextItemSelected(new RoboMenuItem(R.id.menu_contacts_viewCurrentEmps));
		// Showing a department's employees switches the host to tab 1, so the next currentTab()
		// builds the employee activity.
		assertEquals(1, AddressBookTabActivity.tabHost.getCurrentTab());
		AddressBookEmployeeActivity emp = currentTab(tab);
		TestServer.waitFor(() -> emp.contacts.size() == 1);
		assertEquals("李四", name(emp.contacts, 0));
		check(emp.listView, 0);

		tab.submit(null);
		assertTrue(tab.isFinishing());
		assertNotNull(result[0]);
		// Submit stores two lists in app.items, with departments first and employees second.
		assertEquals(2, app.items.size());
		assertEquals("文秘组", name((List<Map<String, String>>) app.items.get(0), 0));
		assertEquals("13800000002", ((List<Map<String, String>>) app.items.get(1)).get(0).get("KEY_CONTACT_TEL"));
	}

	/** 下一页没取到时，再点加载更多取的还是这一页 */
	@Test
	public void failedDepartmentPageIsLoadedAgain() {
		StubServer s = TestServer.start();
		GlobalApp app = TestServer.login();
		for (int i = 0; i < 10; i++) {
			// Ten top-level groups are added so the first load fills the list to ten and a further
			// page remains.
			s.data.add("sms_group", Data.row("eccode", TestServer.ECCODE, "groupid", String.valueOf(20 + i), "parentid", "0", "groupname", "科室" + i));
		}
		AddressBookTabActivity tab = Robolectric.buildActivity(AddressBookTabActivity.class, new Intent(app, AddressBookTabActivity.class)).setup().get();
		AddressBookDepartActivity depart = currentTab(tab);
		TestServer.waitFor(() -> depart.departs.size() == 10);
		// Requests are pointed at a local port so the next page load fails and shows the
		// get_data_fail toast.
		AppConfig.serviceHost = "127.0.0.1:1";
		depart.listView.getOnPageChangeLinstener().onLoadMore(null);
		TestServer.waitFor(() -> app.getString(R.string.get_data_fail).equals(ShadowToast.getTextOfLatestToast()));
		TestServer.start();
		depart.listView.getOnPageChangeLinstener().onLoadMore(null);
		// The list reaches twelve only after the retry, which shows the failed page was requested
		// again rather than skipped.
		TestServer.waitFor(() -> depart.departs.size() == 12);
	}
}
