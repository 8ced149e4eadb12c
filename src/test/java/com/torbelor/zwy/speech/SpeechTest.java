/*
 * Robolectric tests for speech features. They feed the recognizer result through
 * RecognizerDialog's static spokenText field. One test dictates into a group-SMS text field, one
 * checks read-aloud timing with a pause, and one resolves a voice call command against the unit
 * address book. Because spokenText is static, each test sets it before every click that starts
 * recognition.
 */
package com.torbelor.zwy.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.iflytek.cloud.ui.RecognizerDialog;
import com.torbelor.android.R;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.dialogue.ChatSetup;
import com.torbelor.zwy.entity.PublicInfo;
import com.torbelor.zwy.module.mian.MainTabActivity;
import com.torbelor.zwy.module.notice.NoticeDetailActivity;
import com.torbelor.zwy.module.zwy_address_book.MainActivity_contact;
import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

	/** 群发短信的内容框：说的话接在已有文字之后；没说话时提示 */
	@Test
	public void dictationIntoTextField() {
		TestServer.login();
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimSerialNumber("89860012345678901234");
		SmsGroupActivity sms = Robolectric.buildActivity(SmsGroupActivity.class).setup().get();
		EditText content = (EditText) sms.findViewById(R.id.sms_group_smscontent);
		content.setText("通知：");
		RecognizerDialog.spokenText = "明天上午九点开会";
		sms.findViewById(R.id.add_iflytek).performClick();
		// The start toast appears at once; the recognised text reaches the field only after the
		// main looper idles, and it is appended after the existing text.
		assertEquals(sms.getString(R.string.text_begin), ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("通知：明天上午九点开会", content.getText().toString());

		// An empty result leaves the field unchanged and shows the no-speech toast instead.
		RecognizerDialog.spokenText = "";
		sms.findViewById(R.id.add_iflytek).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("您好像没有说话哦(错误码:10118)", ShadowToast.getTextOfLatestToast());
		assertEquals("通知：明天上午九点开会", content.getText().toString());
	}

	/** 公告详情朗读：读完提示；读到一半暂停则不再报读完 */
	@Test
	public void readNoticeAloud() {
		TestServer.login();
		PublicInfo info = new PublicInfo();
		info.setTitle("关于端午节放假安排的通知");
		info.setContent("端午节放假一天，请各单位做好值班安排。");
		info.setPublicdate("2024-06-01");
		NoticeDetailActivity notice = Robolectric.buildActivity(NoticeDetailActivity.class,
				new Intent().putExtra("info", info)).setup().get();
		// Reading time is budgeted at 50 ms per character: the 19-character content gives 950 ms.
		Duration reading = Duration.ofMillis(50L * info.getContent().length());

		notice.findViewById(R.id.play).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(reading);
		assertEquals("播放完成", ShadowToast.getTextOfLatestToast());

		// Clearing toasts keeps the earlier finished message from satisfying the last check.
		ShadowToast.reset();
		notice.findViewById(R.id.play).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(reading.dividedBy(2));
		// This second click, at half the budget, pauses playback; idling a full budget afterwards
		// must still not produce the finished toast.
		notice.findViewById(R.id.play).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(reading);
		assertNotEquals("播放完成", ShadowToast.getTextOfLatestToast());
	}

	/** 主界面语音命令“给某人打电话”：在单位通讯录里查到号码就打开拨号，查不到时提示 */
	@Test
	public void callByVoiceCommand() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChatSetup.login(0);
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The spoken text is a semantic-result JSON with operation CALL and a name slot, which the
		// main screen reads to look up a number.
		String call = "{\"rc\":0,\"operation\":\"CALL\",\"service\":\"telephone\",\"semantic\":{\"slots\":{\"name\":\"李四\"}}}";
		RecognizerDialog.spokenText = call;
		main.findViewById(R.id.main_tab_voice).performClick();
		TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity_contact.class.getName(), dial.getComponent().getClassName());
		// The match opens the contact main screen with the found number as the phone extra, not a
		// dial intent.
		assertEquals("13800000002", dial.getStringExtra("phone"));

		// A name not found in the unit address book leaves the screen where it is and shows a
		// toast naming it.
		RecognizerDialog.spokenText = call.replace("李四", "赵六");
		main.findViewById(R.id.main_tab_voice).performClick();
		TestServer.waitFor(() -> "没有查询到赵六的电话号码".equals(ShadowToast.getTextOfLatestToast()));
	}
}
