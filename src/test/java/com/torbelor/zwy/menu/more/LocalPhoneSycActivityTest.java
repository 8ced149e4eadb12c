/*
 * Tests contact sync between the phone's contacts and the stub's more_book table. Before each test
 * the stub is started and the user logged in, and after each the cloud table is cleared. open
 * waits for the local and cloud counts to show. choose taps sync, picks an option from the option
 * dialog, and waits for the matching toast and for the animation to stop. Option 0 uploads and
 * replaces, option 1 downloads, merges and uploads, and option 2 imports the cloud book into the
 * phone.
 */
package com.torbelor.zwy.menu.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.PhoneData;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.ContactDataBaen;
import com.torbelor.zwy.entity.PhoneDateBean;
import com.torbelor.zwy.module.database.ContactDao;
import com.torbelor.zwy.view.OptionListDialog;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalPhoneSycActivityTest {

	private StubServer server;
	private GlobalApp app;

	@Before
	public void login() {
		server = TestServer.start();
		app = TestServer.login();
	}

	@After
	public void clearCloud() {
		// Cleared after each test, so a book uploaded by one test does not show up as the cloud
		// count of the next.
		server.data.table("more_book").clear();
	}

	/** 更多标签页的通讯录同步，等本机和云端的数量都显示出来 */
	private LocalPhoneSycActivity open(String cloud) {
		MoreActivity more = MoreActivityTest.openMoreTab();
		LocalPhoneSycActivity sync = Robolectric.buildActivity(LocalPhoneSycActivity.class, MoreActivityTest.click(more, R.id.more_phone_syc_relative))
				.setup().get();
		// All three together mark a finished load: contacts read, a pending path set, and the sync
		// button clickable again.
		TestServer.waitFor(() -> sync.contacts != null && sync.pendingPath != null && sync.uploadLayout.isClickable());
		assertEquals(cloud, sync.cloudCountText.getText().toString());
		return sync;
	}

	/** 点同步，选第 option 项，等提示 toast 和其后的刷新（上传成功后会重新取云端信息，其间动画转动） */
	private static void choose(LocalPhoneSycActivity sync, int option, String toast) {
		// Resetting first keeps an older toast with the same text from satisfying the wait.
		ShadowToast.reset();
		sync.uploadLayout.performClick();
		ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_op_list);
		assertTrue(ShadowDialog.getLatestDialog() instanceof OptionListDialog);
		shadowOf(options).performItemClick(option);
		// Waiting for a null animation as well keeps the next step from starting while the refresh
		// after an upload is still running.
		TestServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()) && sync.uploadImage.getAnimation() == null);
	}

	/**
	 * Joins each contact as name:first number, separated by spaces, so one contact gives
	 * name:number and two give both pairs; an empty contact list gives an empty string.
	 */
	private static String phoneContacts(GlobalApp app) {
		StringBuilder b = new StringBuilder();
		for (Object o : ContactDao.getInstance().getContacts(app)) {
			ContactDataBaen c = (ContactDataBaen) o;
			b.append(c.getContactName()).append(':').append(((PhoneDateBean) c.getContactPhoneListDate().get(0)).getPhoneNumber()).append(' ');
		}
		return b.toString().trim();
	}

	/** 49：导出上传（覆盖），下载合并后上传，下载导入手机 */
	@Test
	public void uploadMergeAndImport() {
		PhoneData.addContact("李四", "13800000002");
		LocalPhoneSycActivity sync = open("云端0");
		TestServer.waitFor(() -> sync.localCountText.getText().toString().equals("手机端1"));
		// With nothing in the cloud, the screen reports it by toast as soon as it loads.
		assertEquals("您还没有同步通讯录至云端", ShadowToast.getTextOfLatestToast());

		choose(sync, 0, "云端同步成功");
		Map<String, String> book = server.data.first("more_book", "phone", TestServer.PHONE);
		assertEquals("1", book.get("count"));
		assertTrue(book.get("vcf").contains("FN:李四") && book.get("vcf").contains("13800000002"));
		assertEquals("最后一次更新时间:" + book.get("time"), sync.updateTimeText.getText().toString());

		// 另一部手机把王五同步到了云端
		book.put("vcf", book.get("vcf") + "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:王五\r\nTEL;TYPE=cell:13800000003\r\nEND:VCARD\r\n");
		book.put("count", "2");
		choose(sync, 1, "云端同步成功");
		assertEquals("2", book.get("count"));
		assertTrue(book.get("vcf").contains("FN:李四") && book.get("vcf").contains("FN:王五"));
		// Merging and uploading change only the cloud; the phone still holds one contact until
		// option 2 imports.
		assertEquals("李四:13800000002", phoneContacts(app));

		choose(sync, 2, "同步云端成功");
		assertEquals("李四:13800000002 王五:13800000003", phoneContacts(app));
		assertEquals("手机端2", sync.localCountText.getText().toString());
		// 再导入一次不会重复
		choose(sync, 2, "同步云端成功");
		assertEquals("手机端2", sync.localCountText.getText().toString());
	}

	/** 手机通讯录为空时不上传；云端没有通讯录时无可下载 */
	@Test
	public void emptyBooksAreRefused() {
		LocalPhoneSycActivity sync = open("云端0");
		choose(sync, 0, "通讯录为空，无法同步至云端");
		// A refused upload creates no book row for the phone number.
		assertNull(server.data.first("more_book", "phone", TestServer.PHONE));
		choose(sync, 2, "您还没有同步通讯录至云端");
		assertEquals("", phoneContacts(app));
	}
}
