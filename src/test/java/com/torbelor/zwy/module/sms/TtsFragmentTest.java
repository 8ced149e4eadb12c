/*
 * Robolectric test of the voice-notice tab when moderation is switched on for the logged-in unit's
 * row on the stub server. With moderation on, the reviewer row is hidden. A recipient written to
 * table "1" is picked up on resume, and the sent record enters review without any reviewer id. The
 * flag is restored in finally, so it stays off even when an assertion fails.
 */
package com.torbelor.zwy.module.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.ZwyContact;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TtsFragmentTest {

	/** 本单位开启了内容审核：不选审核人，语音通知发出后进入审核队列 */
	@Test
	public void sendsVoiceNoticeToReview() {
		GlobalApp app = TestServer.login();
		Map<String, String> ec = TestServer.start().data.first("sms_ec", "eccode", TestServer.ECCODE);
		// The flag must be set before the screen opens, because the tab decides reviewer
		// visibility from the unit settings it loads.
		ec.put("moderation", "true");
		try {
			ActivityController<SmsMainActivity> c = SmsFragmentTest.open(app);
			SmsMainActivity a = c.get();
			a.findViewById(R.id.button1).performClick();
			TtsFragment f = (TtsFragment) a.getSupportFragmentManager().findFragmentById(R.id.sms_main_fragment_tts);
			// With moderation on, no reviewer is chosen, so the reviewer row is gone.
			assertEquals(View.GONE, f.approvalLayout.getVisibility());
			assertEquals("0/190", f.inputCountText.getText().toString());

			// Table "1" holds voice-notice recipients, just as table "0" holds SMS recipients.
			app.getMessagesByType("1").put("13800000002", new ZwyContact("李四", "13800000002"));
			SmsFragmentTest.back(c);
			assertEquals(1, f.personAdapter.getCount());
			f.contentText.setText("请各科室今天下班前上报值班表");
			// The content is 14 characters, counted against a limit of 190.
			assertEquals("14/190", f.inputCountText.getText().toString());
			SmsFragmentTest.clickSend(f);
			assertEquals(a.getString(R.string.tts_send_success), ShadowToast.getTextOfLatestToast());
			assertTrue(app.getMessagesByType("1").isEmpty());
			List<Map<String, String>> sent = TestServer.start().data.where("sms_msg", "note", "【政务易个人体验版】请各科室今天下班前上报值班表");
			assertEquals(1, sent.size());
			// msgtype "1" marks the record as a voice notice.
			assertEquals("1", sent.get(0).get("msgtype"));
			assertEquals("1", sent.get(0).get("auditflag"));
			// The record is queued for review (auditflag "1") but carries no reviewer, unlike the
			// SMS case.
			assertNull(sent.get(0).get("audituserid"));
		} finally {
			ec.put("moderation", "false");
		}
	}
}
