/*
 * Robolectric test of the sent-record tab. It blanks the submit time of message 502 on the stub
 * server, opens the SMS screen and switches to the sent-record fragment, then finds 502 among its
 * records and clicks its row. It then builds the detail activity from the intent that click
 * started and checks the type, content, status and receiver, and that 502 has been added to the
 * fragment's read ids.
 */
package com.torbelor.zwy.module.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.entity.MsgPublicDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendRecordFragmentTest {

	/** 发送记录标签列出本人发出的信息，点开看到类型、内容、状态和接收人 */
	@Test
	public void showsSentRecordAndItsReceivers() {
		// 提交时间为空的记录照样列出
		TestServer.start().data.first("sms_msg", "id", "502").put("subtime", "");
		SmsMainActivity a = SmsFragmentTest.open(TestServer.login()).get();
		a.findViewById(R.id.button3).performClick();
		SendRecordFragment f = (SendRecordFragment) a.getSupportFragmentManager().findFragmentById(R.id.sms_main_fragment_sendRecordFragment);
		// Both the records and readIds fill in asynchronously, and the final assertion reads
		// readIds, so the wait covers both.
		TestServer.waitFor(() -> f.records.size() > 0 && f.readIds != null);
		int position = 0;
		for (int i = 0; i < f.records.size(); i++) {
			if ("502".equals(((MsgPublicDto) f.records.get(i)).id)) {
				// The row is the record index plus one, so the list has one row above the records;
				// if 502 is absent, position stays 0 and the assertion below fails.
				position = i + 1;
			}
		}
		assertTrue(position > 0);
		shadowOf(f.listView).performItemClick(position);
		// The detail screen is built from the intent the main activity started, so it sees exactly
		// the extras the fragment attached to the click.
		SendRecordDetailsActivity detail = Robolectric.buildActivity(SendRecordDetailsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		TestServer.waitFor(() -> "李四".equals(detail.receiverText.getText().toString()));
		assertTrue(((TextView) detail.findViewById(R.id.ac_audit_details_sub_head_tv)).getText().toString().startsWith("类型：短信"));
		assertEquals("【市政务服务中心】本周五下午进行消防演练", ((TextView) detail.findViewById(R.id.ac_audit_details_msg_content_tv)).getText().toString());
		assertEquals("已发送", ((TextView) detail.findViewById(R.id.ac_audit_details_audit_result_tv)).getText().toString());
		assertTrue(f.readIds.contains("502"));
	}
}
