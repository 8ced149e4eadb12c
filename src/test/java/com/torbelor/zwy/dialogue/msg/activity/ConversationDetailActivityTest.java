/*
 * Covers the conversation screen end to end against the stub server and, for voice, the message
 * service's push socket. The helpers open a conversation the way the selection screen does, with
 * the user first, and type and send. They also long-press a message and pick a dialog option, and
 * read the last message the stub stored. The tests read a record's getDuration() as its send
 * state: 0 once the stub has it, and 2 when sending failed and the failure icon shows. Waits poll
 * until the asynchronous sends settle.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.PushSocket;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.dialogue.ChatSetup;
import com.torbelor.zwy.dialogue.model.SceneRecord;
import com.torbelor.zwy.service.MessageService;
import com.torbelor.zwy.utils.UploadUtils;
import com.torbelor.zwy.view.RecordeButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConversationDetailActivityTest {

	/** 像选择联系人界面那样打开与 phones 的会话（自己在首位） */
	static ConversationDetailActivity open(GlobalApp app, String... phones) {
		// The order matters: the screen expects the logged-in member at index 0, followed by the
		// other participants.
		ArrayList list = new ArrayList();
		list.add(app.databaseHelper.findMember(TestServer.PHONE, TestServer.ECCODE));
		for (String p : phones) {
			list.add(app.databaseHelper.findMember(p, TestServer.ECCODE));
		}
		Intent intent = new Intent(app, ConversationDetailActivity.class).putExtra("recivelist", list);
		return Robolectric.buildActivity(ConversationDetailActivity.class, intent).setup().get();
	}

	static SceneRecord message(ConversationDetailActivity detail, int i) {
		return (SceneRecord) detail.messages.get(i);
	}

	/** 替身收到的最后一条消息 */
	static Map<String, String> lastSent(StubServer s) {
		// Each send the stub accepts appends a row to chat_msg, so the last row is the most recent
		// send.
		List<Map<String, String>> all = s.data.table("chat_msg");
		return all.get(all.size() - 1);
	}

	static void send(ConversationDetailActivity detail, CharSequence text) {
		detail.messageEdit.setText(text);
		detail.findViewById(R.id.btn_send_text).performClick();
	}

	static View row(ConversationDetailActivity detail, int i) {
		// A fresh row view is built from the adapter each time, so its contents reflect the
		// record's current state.
		return detail.messageAdapter.getView(i, null, detail.messageList);
	}

	/** 长按第 i 行的消息，在弹出的菜单中选 item */
	static void menu(ConversationDetailActivity detail, int i, String item) {
		// The long press must hit the text content view, which opens the options dialog; idling
		// lets the dialog show before it is searched.
		row(detail, i).findViewById(R.id.text_content).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_op_list);
		// Options are matched by their label; a label not in the dialog clicks nothing.
		for (int k = 0; k < options.getAdapter().getCount(); k++) {
			if (item.equals(options.getAdapter().getItem(k))) {
				options.performItemClick(null, k, k);
			}
		}
		// Idling again lets the chosen action's posted work run before the caller checks the
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View v, int action) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	@Test
	public void sendTextAndEmojiCopyResendAndDelete() {
		StubServer s = TestServer.start();
		GlobalApp app = ChatSetup.login(0);
		ConversationDetailActivity detail = open(app, "13800000002");
		// The stub's message count is taken before any send, so later asserts can count only this
		// test's sends.
		int before = s.data.table("chat_msg").size();

		send(detail, "   ");
		assertEquals("不能发送空白内容!", ShadowToast.getTextOfLatestToast());
		// 105 identical characters exceed the screen's length limit. Like the blank text above,
		// they are refused without creating any message.
		send(detail, new String(new char[105]).replace('\0', '字'));
		assertEquals("发送字数超过上限", ShadowToast.getTextOfLatestToast());
		assertEquals(0, detail.messages.size());

		// 表情加文字
		detail.messageEdit.setText("");
		detail.findViewById(R.id.img_biao_qing).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_expression_selector).getVisibility());
		((GridView) detail.expressionViews.get(0)).performItemClick(null, 0, 0);
		detail.messageEdit.append("收到");
		detail.findViewById(R.id.btn_send_text).performClick();
		TestServer.waitFor(() -> message(detail, 0).getDuration() == 0);
		// The stub receives the expression's code followed by the text. The row, however, renders
		// the code as exactly one image span.
		assertEquals("_e_za000收到", lastSent(s).get("content"));
		TextView shown = (TextView) row(detail, 0).findViewById(R.id.text_content);
		assertEquals(1, ((Spanned) shown.getText()).getSpans(0, shown.length(), ImageSpan.class).length);

		// 断网时发送失败，联网后重发；同样文字的前一条不受影响
		send(detail, "断网时发的");
		// The second stored record is the first of two identical texts; its time is kept to prove
		// later that a resend does not touch it.
		TestServer.waitFor(() -> app.databaseHelper.getListById(detail.conversationId).size() == 2);
		long firstTime = ((SceneRecord) app.databaseHelper.getListById(detail.conversationId).get(1)).getTime();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Removing the active network makes the next send fail locally. The original network info
		// is kept so it can be restored.
		shadowOf(cm).setActiveNetworkInfo(null);
		send(detail, "断网时发的");
		TestServer.waitFor(() -> message(detail, 2).getDuration() == 2);
		assertEquals(View.VISIBLE, row(detail, 2).findViewById(R.id.img_sendfail).getVisibility());
		// The failed send never reached the stub, so it holds only the expression message and the
		// first text.
		assertEquals(before + 2, s.data.table("chat_msg").size());
		shadowOf(cm).setActiveNetworkInfo(network);
		menu(detail, 2, "重发");
		// After the resend, every stored record of this conversation must be in the sent state.
		TestServer.waitFor(() -> ((List<SceneRecord>) app.databaseHelper.getListById(detail.conversationId)).stream().allMatch(m -> m.getDuration() == 0));
		assertEquals("断网时发的", lastSent(s).get("content"));
		assertEquals(firstTime, ((SceneRecord) app.databaseHelper.getListById(detail.conversationId).get(1)).getTime().longValue());

		menu(detail, 2, "复制");
		assertEquals("断网时发的", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		// 粘贴到光标处；全选后粘贴替换全部
		detail.messageEdit.setText("前后");
		detail.messageEdit.setSelection(1);
		// Pasting with the cursor after the first character inserts the copied text between the
		// two characters.
		detail.messageEdit.onTextContextMenuItem(android.R.id.paste);
		assertEquals("前断网时发的后", detail.messageEdit.getText().toString());
		detail.messageEdit.onTextContextMenuItem(android.R.id.selectAll);
		detail.messageEdit.onTextContextMenuItem(android.R.id.paste);
		assertEquals("断网时发的", detail.messageEdit.getText().toString());
		// Deleting row 0 removes the expression message from both the adapter and the database.
		// The two identical texts remain, and the resent one is now at index 1.
		menu(detail, 0, "删除");
		assertEquals(2, detail.messageAdapter.getCount());
		List stored = app.databaseHelper.getListById(detail.conversationId);
		assertEquals(2, stored.size());
		assertEquals("断网时发的", ((SceneRecord) stored.get(1)).getAnswer());
	}

	@Test
	public void recordSendReceiveAndPlayVoice() throws Exception {
		StubServer s = TestServer.start();
		GlobalApp app = ChatSetup.login(0);
		// The recorder needs mounted external storage. The media player shadow reports 2000 ms for
		// any source so that playback can start.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
		try {
			// The service must be connected to the stub's push socket before the reply is
			// uploaded; otherwise the reply would not be pushed to the open conversation.
			TestServer.waitFor(() -> PushSocket.connected(s, TestServer.PHONE, TestServer.ECCODE));
			ConversationDetailActivity detail = open(app, "13800000002");
			detail.findViewById(R.id.img_voice).performClick();
			assertEquals(View.VISIBLE, detail.findViewById(R.id.rel_bottom_voice).getVisibility());

			// 按住说一秒多再松开（录音机的替身不写文件，由测试写入“录到的声音”）
			RecordeButton button = (RecordeButton) detail.findViewById(R.id.btn_send_voice);
			touch(button, MotionEvent.ACTION_DOWN);
			// The file path is a private field of the button, so reflection reads it to write the
			// recorded bytes there.
			java.lang.reflect.Field path = RecordeButton.class.getDeclaredField("filePath");
			path.setAccessible(true);
			byte[] mine = "#!AMR mine".getBytes("UTF-8");
			Files.write(new File((String) path.get(button)).toPath(), mine);
			// Holding for just over a second makes the sent voice length 1, as checked below
			// through voicetime.
			Thread.sleep(1100);
			touch(button, MotionEvent.ACTION_UP);
			TestServer.waitFor(() -> detail.messages.size() == 1 && message(detail, 0).getDuration() == 0);
			Map<String, String> sent = lastSent(s);
			assertEquals("1", sent.get("chattype"));
			assertEquals("1", sent.get("voicetime"));
			String name = sent.get("filepath").substring(sent.get("filepath").lastIndexOf('/') + 1);
			// The file name is the last path segment of filepath. The stub keeps the upload
			// base64-encoded in chat_file, so decoding it must give back the written bytes.
			assertArrayEquals(mine, Base64.getDecoder().decode(s.data.first("chat_file", "name", name).get("data")));

			// 李四在这个会话里回了一段语音：推送进打开着的会话，点它下载并播放
			File his = new File(app.getCacheDir(), "his.amr");
			Files.write(his.toPath(), "#!AMR his".getBytes("UTF-8"));
			// Reusing the sent message's group ID puts the reply into the same open conversation;
			// chat type 1 marks it as voice.
			SceneRecord reply = ChatSetup.messageFrom("13800000002", "李四", sent.get("groupid"), "1", his.getPath());
			// The score set here is what the row shows as the reply's length, 3''.
			reply.setScore(3);
			UploadUtils.uploadRecord(detail, his.getPath(), new Handler(Looper.getMainLooper()), reply, -1);
			TestServer.waitFor(() -> detail.messages.size() == 2);
			assertEquals("李四", ((TextView) detail.findViewById(R.id.title_name)).getText().toString());
			assertEquals("3''", ((TextView) row(detail, 1).findViewById(R.id.text_content)).getText().toString());
			View bar = row(detail, 1).findViewById(R.id.speakerbar);
			touch(bar, MotionEvent.ACTION_DOWN);
			touch(bar, MotionEvent.ACTION_UP);
			// Pressing and releasing the speaker bar downloads the voice and then starts the
			// player.
			TestServer.waitFor(() -> detail.voicePlayer.isPlaying());
			SceneRecord stored = (SceneRecord) app.databaseHelper.getListById(detail.conversationId).get(1);
			// Once downloaded, the stored record's answer points at a local file with the same
			// bytes as the uploaded one.
			assertArrayEquals(Files.readAllBytes(his.toPath()), Files.readAllBytes(new File(stored.getAnswer()).toPath()));
		} finally {
			// The service is destroyed even when an assertion fails, so its socket does not carry
			// over into other tests.
			service.destroy();
		}
	}
}
