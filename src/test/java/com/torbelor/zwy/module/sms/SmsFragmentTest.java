/*
 * Robolectric tests of the SMS compose tab, plus helpers that the other tests in this package
 * reuse. open builds SmsMainActivity as the home entry does, and back drives a full lifecycle
 * round trip so the fragment rereads recipients from the app's per-type recipient map. clickSend
 * clicks send and waits for the resulting toast. One test covers a complete send with a reviewer
 * and a unit signature, and the other covers each refusal and the length cap.
 */
package com.torbelor.zwy.module.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupAddDialogActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsFragmentTest {

	/** 像主页的“信息发布”入口那样打开界面，等审核设置返回、标签页建好、收件人读出 */
	static ActivityController<SmsMainActivity> open(GlobalApp app) {
		// setup() runs create, start and resume; the wait covers the asynchronous tab
		// construction, and the 500 ms idle then runs delayed main-looper work such as the
		// recipient read.
		ActivityController<SmsMainActivity> c = Robolectric.buildActivity(SmsMainActivity.class, new Intent(app, SmsMainActivity.class)).setup();
		TestServer.waitFor(() -> c.get().findViewById(android.R.id.tabhost) != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return c;
	}

	/** 从选人界面回来：界面恢复后 500 毫秒重新读出收件人 */
	static void back(ActivityController<SmsMainActivity> c) {
		// This is the sequence the activity goes through when another activity on top of it
		// closes; resume schedules the recipient reload that the 500 ms idle lets run.
		c.pause().stop().restart().start().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	static void clickSend(SmsSendFragment f) {
		// Clearing old toasts first means the wait below is satisfied only by a toast raised by
		// this click.
		ShadowToast.reset();
		f.sendButton.performClick();
		TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
	}

	/** 企业用户（非个人版）：签名取自 getEcSignature，选收件人和审核人后发出，信息进入审核人的待审队列 */
	@Test
	public void sendsSmsWithReviewerAndSignature() {
		GlobalApp app = TestServer.login();
		// Setting a province is the only setup difference from the personal-edition test below,
		// and here the signature comes back as the unit name.
		app.authInfo.setProvince("示范省");
		StubServer server = TestServer.start();
		ActivityController<SmsMainActivity> c = open(app);
		SmsMainActivity a = c.get();
		SmsFragment f = (SmsFragment) a.getSupportFragmentManager().findFragmentById(R.id.sms_main_fragment_sms);
		TestServer.waitFor(() -> "市政务服务中心".equals(f.signatureView.getText().toString()));
		// The limit is 298 minus the signature length: 298 − 7 for the seven-character unit
		// signature gives 291; the personal signature of 8 characters gives 290 elsewhere.
		assertEquals("0/291", f.inputCountText.getText().toString());

		f.addPersonLinearLayout.performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(SmsGroupAddDialogActivity.class.getName(), pick.getComponent().getClassName());
		// chooseIndex "0" selects recipient table "0", the same table filled on the next line.
		assertEquals("0", pick.getStringExtra("chooseIndex"));
		// 选人界面关闭时把选中的人按手机号存入 "0" 号收件人表
		app.getMessagesByType("0").put("13800000003", new ZwyContact("王五", "13800000003"));
		back(c);
		assertEquals(1, f.selectedPersonList.getAdapter().getCount());

		f.addPersonLayout.performClick();
		Intent reviewer = shadowOf(a).getNextStartedActivity();
		SmsPersonActivity p = Robolectric.buildActivity(SmsPersonActivity.class, reviewer).setup().get();
		// The reviewer list loads asynchronously; two entries are expected, and row 1 is the one
		// shown below as 李四.
		TestServer.waitFor(() -> p.adapter.getCount() == 2);
		ListView list = p.findViewById(R.id.list_goverments);
		shadowOf(list).performItemClick(1);
		p.findViewById(R.id.btn_submit).performClick();
		assertEquals(30, shadowOf(p).getResultCode());
		// The two activities were built separately, so result code 30 is handed back to the main
		// activity by hand.
		shadowOf(a).receiveResult(reviewer, 30, null);
		assertEquals("李四  13800000002", f.selectedPersonText.getText().toString());

		f.contentText.setText("下午三点到三楼会议室开会");
		// The twelve characters of the text give 12 against the same 291 limit.
		assertEquals("12/291", f.inputCountText.getText().toString());
		clickSend(f);
		assertEquals(a.getString(R.string.sms_send_success), ShadowToast.getTextOfLatestToast());
		assertEquals("", f.contentText.getText().toString());
		// A successful send clears the content box and recipient table "0", so the next message
		// starts empty.
		assertTrue(app.getMessagesByType("0").isEmpty());
		// The stored note is the signature in 【】 followed by the content, so lookup by that exact
		// string proves the signature was prepended.
		List<Map<String, String>> sent = server.data.where("sms_msg", "note", "【市政务服务中心】下午三点到三楼会议室开会");
		assertEquals(1, sent.size());
		assertEquals("1", sent.get(0).get("auditflag"));
		assertEquals("2", sent.get(0).get("audituserid"));
		// The reviewer's id goes into audituserid, and receivers is a comma-terminated list of
		// numbers.
		assertEquals("13800000003,", sent.get(0).get("receivers"));
	}

	/** 发送前的检查：没有收件人、内容为空、没选审核人都不发送；超出字数的内容被截断 */
	@Test
	public void refusesIncompleteMessages() {
		GlobalApp app = TestServer.login();
		ActivityController<SmsMainActivity> c = open(app);
		SmsMainActivity a = c.get();
		SmsFragment f = (SmsFragment) a.getSupportFragmentManager().findFragmentById(R.id.sms_main_fragment_sms);
		// Without the province set, the personal-edition signature is shown.
		assertEquals("政务易个人体验版", f.signatureView.getText().toString());
		// The row count is recorded so that, after the three refusals, the test can show none of
		// them reached the server.
		int before = TestServer.start().data.table("sms_msg").size();

		f.contentText.setText("通知");
		clickSend(f);
		assertEquals(a.getString(R.string.please_chose_accepte_person), ShadowToast.getTextOfLatestToast());

		app.getMessagesByType("0").put("13800000002", new ZwyContact("李四", "13800000002"));
		back(c);
		// Content made only of spaces is treated as empty.
		f.contentText.setText("   ");
		clickSend(f);
		assertEquals(a.getString(R.string.content_cant_be_null), ShadowToast.getTextOfLatestToast());

		f.contentText.setText("通知");
		clickSend(f);
		// Recipients, then content, then reviewer are checked in that order, so each step supplies
		// only what the previous refusal asked for.
		assertEquals("请选择审核人", ShadowToast.getTextOfLatestToast());
		assertEquals(before, TestServer.start().data.table("sms_msg").size());

		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 400; i++) {
			longText.append('字');
		}
		f.contentText.setText(longText);
		// 400 characters are cut to 298 − 8 = 290, the cap left after the personal signature, and
		// the counter shows the box as full.
		assertEquals(298 - 8, f.contentText.length());
		assertEquals("290/290", f.inputCountText.getText().toString());
	}
}
