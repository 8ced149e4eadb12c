/*
 * Checks the screen for editing chosen SMS recipients, which reads from and writes back to the app
 * map for type "0". Both recipients start checked, and after one is unchecked and submit is
 * pressed, only the other is left in the map.
 */
package com.torbelor.zwy.module.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.module.zwy_address_book.sms_group.CheckableContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditContactActivityTest {

	/** 修改已选收件人：全部先选中，取消一人（全选后再取消）确定后，只剩选中的人 */
	@Test
	public void dropsUncheckedRecipient() {
		GlobalApp app = TestServer.login();
		// The map is keyed by mobile, and the screen lists its entries.
		app.getMessagesByType("0").put("13800000002", new ZwyContact("李四", "13800000002"));
		app.getMessagesByType("0").put("13800000003", new ZwyContact("王五", "13800000003"));
		EditContactActivity a = Robolectric.buildActivity(EditContactActivity.class, new Intent(app, EditContactActivity.class)).setup().get();
		ListView list = a.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		// The adapter order is not fixed, so the row for 李四 is found by name.
		int lisi = "李四".equals(((CheckableContact) a.contactAdapter.getItem(0)).getContact().getName()) ? 0 : 1;
		assertTrue(((CheckableContact) a.contactAdapter.getItem(lisi)).isChecked());

		list.performItemClick(null, lisi, lisi);
		// Check-all must re-check the row just unchecked, so the second click below unchecks it
		// again.
		a.findViewById(R.id.edit_contact_check_all).performClick();
		assertTrue(((CheckableContact) a.contactAdapter.getItem(lisi)).isChecked());
		list.performItemClick(null, lisi, lisi);
		a.findViewById(R.id.edit_contact_submit).performClick();

		assertTrue(a.isFinishing());
		// Submit must rewrite the shared map, not only the list, so the unchecked mobile
		// disappears.
		assertEquals(1, app.getMessagesByType("0").size());
		assertTrue(app.getMessagesByType("0").containsKey("13800000003"));
	}
}
