/*
 * Tests the message moderation flow: a pending message appears in the pending tab, is opened in
 * the audit detail screen, and is passed or rejected, with the stub server's auditflag checked
 * after each step. Setup enables moderation on the shared unit row and adds a fresh pending
 * message; teardown turns moderation off again. Each test must go through openDetail, which
 * captures the started intent so the result can later be delivered back to SmsMainActivity by
 * hand.
 */
package com.torbelor.zwy.module.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.Data;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.entity.MsgPublicDto;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PendingFragmentTest {

	/**
	 * Live rows in the stub data. Writing to them changes what the server sees, and the tests read
	 * auditflag back from them.
	 */
	private Map<String, String> ec;
	private Map<String, String> msg;
	private SmsMainActivity a;
	private PendingFragment f;

	/** 本单位开启内容审核，张三是审核管理员，李四提交了一条待审信息；打开待审标签 */
	@Before
	public void openPendingTab() {
		Data d = TestServer.start().data;
		ec = d.first("sms_ec", "eccode", TestServer.ECCODE);
		ec.put("moderation", "true");
		// Using nextId in the note makes it unique, so the content check matches only this
		// message.
		String note = "待审" + d.nextId();
		msg = d.add("sms_msg", Data.row("id", d.nextId(), "eccode", TestServer.ECCODE, "sender", "13800000002", "username", "李四",
				"msgtype", "0", "note", note, "receivers", "13800000003,", "receivename", "王五", "subtime", "1700000000", "auditflag", "1"));
		a = SmsFragmentTest.open(TestServer.login()).get();
		a.findViewById(R.id.button2).performClick();
		f = (PendingFragment) a.getSupportFragmentManager().findFragmentById(R.id.sms_main_fragment_pendingFragment);
		// Waits for the message to be listed and for readIds to be loaded, because the tab fills
		// asynchronously.
		TestServer.waitFor(() -> row() > 0 && f.readIds != null);
	}

	@After
	public void moderationOff() {
		// The unit row is shared stub data, so moderation is turned off for the tests that follow.
		ec.put("moderation", "false");
	}

	/**
	 * Returns the message's index in records plus one, which is the list position passed to
	 * performItemClick; 0 means the message is not listed.
	 */
	private int row() {
		for (int i = 0; i < f.records.size(); i++) {
			if (((MsgPublicDto) f.records.get(i)).id.equals(msg.get("id"))) {
				return i + 1;
			}
		}
		return 0;
	}

	/**
	 * The array is an out parameter that hands back the started intent, which passesPendingMessage
	 * needs for receiveResult.
	 */
	private AuditMsgDetailsActivity openDetail(Intent[] request) {
		shadowOf(f.listView).performItemClick(row());
		request[0] = shadowOf(a).getNextStartedActivity();
		AuditMsgDetailsActivity detail = Robolectric.buildActivity(AuditMsgDetailsActivity.class, request[0]).setup().get();
		// Waits for the receiver name, which shows the details have loaded before any submit.
		TestServer.waitFor(() -> "王五".equals(detail.receiverText.getText().toString()));
		return detail;
	}

	/** 待审列表里点开信息，选“通过”提交：信息审核通过（auditflag 2），从待审列表中移除 */
	@Test
	public void passesPendingMessage() {
		Intent[] request = new Intent[1];
		AuditMsgDetailsActivity detail = openDetail(request);
		assertEquals(msg.get("note"), ((TextView) detail.findViewById(R.id.ac_audit_details_msg_content_tv)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.ac_audit_details_sub_head_tv)).getText().toString().startsWith("发送者：李四"));
		detail.yesButton.setChecked(true);
		detail.findViewById(R.id.ac_audit_details_submit_button).performClick();
		TestServer.waitFor(() -> detail.isFinishing());
		assertEquals("2", msg.get("auditflag"));
		// A pass finishes the screen with result code 30, and the server records auditflag 2.
		assertEquals(30, shadowOf(detail).getResultCode());

		int before = f.records.size();
		// Delivering that result to the main screen removes the message from records and shows the
		// success toast.
		shadowOf(a).receiveResult(request[0], 30, shadowOf(detail).getResultIntent());
		assertEquals(before - 1, f.records.size());
		assertEquals(0, row());
		assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
	}

	/** 不选审核结果不提交；选“不通过”记为 auditflag 3；已审过的信息再提交时提示服务器的说明 */
	@Test
	public void rejectsAndRefuses() {
		AuditMsgDetailsActivity detail = openDetail(new Intent[1]);
		View submit = detail.findViewById(R.id.ac_audit_details_submit_button);
		// Submitting with no choice only shows a prompt; auditflag stays "1".
		submit.performClick();
		assertEquals("请选择要提交的审核结果", ShadowToast.getTextOfLatestToast());
		assertEquals("1", msg.get("auditflag"));

		detail.noButton.setChecked(true);
		submit.performClick();
		TestServer.waitFor(() -> detail.isFinishing());
		assertEquals("3", msg.get("auditflag"));

		// Reopens the same message with the original intent. The server refuses a second audit,
		// its message is shown as a toast, and the screen stays open with the flag unchanged.
		AuditMsgDetailsActivity again = Robolectric.buildActivity(AuditMsgDetailsActivity.class, detail.getIntent()).setup().get();
		again.yesButton.setChecked(true);
		again.findViewById(R.id.ac_audit_details_submit_button).performClick();
		TestServer.waitFor(() -> "该信息已审核".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
		assertEquals("3", msg.get("auditflag"));
	}
}
