/*
 * Drives the feedback screen under Robolectric against the stub server. The open helper builds the
 * screen and waits for its history to load. The test then checks that three kinds of bad input are
 * refused by toast and never reach the server table. Last, it submits valid text and checks the
 * stored row, and checks how the new entry shows when a fresh screen is opened.
 */
package com.torbelor.zwy.feedback.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	/** 更多菜单里的意见反馈行打开的界面，等近一年的记录读完 */
	private static FeedBackActivity open(GlobalApp app) {
		// setup() takes the activity through create, start and resume; the load that follows is
		// asynchronous, so the wait polls until the list field is filled and the send button
		// accepts clicks.
		FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, new Intent(app, FeedBackActivity.class))
				.setup().get();
		TestServer.waitFor(() -> screen.feedbacks != null && screen.sendButton.isClickable());
		return screen;
	}

	/** 45：空、超长、含 ]]> 的内容被拒；发送后显示已回复，替身记下，再打开时列在最后 */
	@Test
	public void refusesBadTextThenSubmitsAndLists() {
		StubServer s = TestServer.start();
		GlobalApp app = TestServer.login();
		FeedBackActivity screen = open(app);
		// Row count before any send: it proves the refusals stored nothing, and it gives the index
		// of the new row, e.g. with 3 stored rows the new feedback is expected at index 3.
		int stored = s.data.table("info_feedback").size();
		// 用户点进输入框（Robolectric 的 getCurrentFocus 只认这样设定的焦点）
		shadowOf(screen).setCurrentFocus(screen.inputEdit);

		// 201 characters is one past the limit of 200 named in the expected message.
		char[] longText = new char[201];
		Arrays.fill(longText, '长');
		String[][] refused = { { "   ", "内容为空，请填写后发送" }, { new String(longText), "内容长度超过最大长度200，请修改后发送" },
				{ "a]]>b", "内容含有非法字符组合]]>，请修改后发送" } };
		for (String[] r : refused) {
			screen.inputEdit.setText(r[0]);
			screen.sendButton.performClick();
			assertEquals(r[1], ShadowToast.getTextOfLatestToast());
		}
		assertEquals(stored, s.data.table("info_feedback").size());

		screen.inputEdit.setText("希望增加夜间模式");
		screen.sendButton.performClick();
		// The send finishes asynchronously; status turning 1 is what the test waits for before
		// checking the cleared input and the stored row.
		TestServer.waitFor(() -> screen.status == 1);
		assertEquals("", screen.inputEdit.getText().toString());
		assertEquals("希望增加夜间模式", s.data.table("info_feedback").get(stored).get("content"));
		assertEquals(TestServer.PHONE, s.data.table("info_feedback").get(stored).get("msisdn"));

		// A fresh instance loads again from the server, so the new entry shown in its last child
		// proves the round trip rather than state kept in the first screen.
		FeedBackActivity again = open(app);
		TestServer.waitFor(() -> again.listView.getChildCount() == again.feedbacks.size());
		View last = again.listView.getChildAt(again.feedbacks.size() - 1);
		assertEquals("希望增加夜间模式", ((TextView) last.findViewById(R.id.text_user_content)).getText().toString());
		assertEquals(View.VISIBLE, last.findViewById(R.id.systemReply).getVisibility());
	}
}
