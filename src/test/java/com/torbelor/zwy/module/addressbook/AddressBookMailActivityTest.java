/*
 * Checks the single-pick contact screen used when choosing a mail recipient. synced() writes the
 * same department and member tables that an address-book sync would. The test then waits for the
 * asynchronous member list, narrows it with a name keyword, selects a row, and reads the returned
 * result Intent.
 */
package com.torbelor.zwy.module.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.Group;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.module.database.AppDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressBookMailActivityTest {

	/**
	 * Every member gets the same job, group "10" and the test ECCODE, so both land in the one
	 * department that synced() creates.
	 */
	private static ZwyMember member(int id, String name, String mobile, String pinyin) {
		ZwyMember m = new ZwyMember();
		m.setMemberId(id);
		m.setMemberName(name);
		m.setMemberMobile(mobile);
		m.setPinyin(pinyin);
		m.setJobName("科员");
		m.setGroupName("办公室");
		m.setGroupId("10");
		m.setEccode(TestServer.ECCODE);
		return m;
	}

	/** 单位通讯录已同步：像同步导入那样建好本地的部门表和成员表 */
	static void synced(GlobalApp app) {
		// The table names carry the ECCODE suffix, so they must match the code the test login
		// uses, or the screen will find no members.
		AppDatabase db = app.databaseHelper;
		Group g = new Group();
		g.setGroupId(10);
		g.setGroupNam("办公室");
		db.createGroupTable("group_" + TestServer.ECCODE);
		db.insertEntries("group_" + TestServer.ECCODE, new ArrayList<Object>(Arrays.asList(g)));
		db.createMemberTable("member_" + TestServer.ECCODE, 1);
		db.insertEntriesAt("member_" + TestServer.ECCODE,
				new ArrayList<Object>(Arrays.asList(member(2, "李四", "13800000002", "lisi"), member(3, "王五", "13800000003", "wangwu"))), 1);
	}

	/** 从邮件详情选收件人：列出本地成员，按姓名搜索，单选一人后确定，交回选中的那一人 */
	@Test
	@SuppressWarnings("unchecked")
	public void picksOneMailContact() {
		GlobalApp app = TestServer.login();
		synced(app);
		Intent intent = new Intent(app, AddressBookMailActivity.class);
		intent.putExtra("KEY_USER_TYPE", 2);
		AddressBookMailActivity a = Robolectric.buildActivity(AddressBookMailActivity.class, intent).setup().get();
		// Members load off the main thread, so the test polls until both are listed.
		TestServer.waitFor(() -> a.members.size() == 2);

		// Setting the keyword is enough to filter; no search button is pressed, and the list is
		// polled until it narrows to one.
		a.keywordView.setText("王");
		TestServer.waitFor(() -> a.members.size() == 1);
		assertEquals("王五", ((Map<String, String>) a.members.get(0)).get("KEY_CONTACT_NAME"));
		shadowOf((ListView) a.findViewById(R.id.list_goverments)).performItemClick(0);
		a.findViewById(R.id.btn_submit).performClick();

		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The result is a list of maps. Only the picked member must be in it, marked with the
		// selected flag "1".
		List<Map<String, String>> picked = (List<Map<String, String>>) shadowOf(a).getResultIntent().getSerializableExtra("KEY_RESULT_EMP_LIST");
		assertEquals(1, picked.size());
		assertEquals("13800000003", picked.get(0).get("KEY_CONTACT_TEL"));
		assertEquals("1", picked.get(0).get("KEY_CONTACT_SELECTED"));
	}
}
