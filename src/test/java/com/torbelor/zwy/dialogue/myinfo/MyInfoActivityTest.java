/*
 * Tests the profile tab. The first test replaces the avatar by picking a gallery image and
 * accepting the crop; the resulting upload must reach the stub's user and file tables. The second
 * toggles the voice playback mode and checks it on newly built conversation screens. Pick and crop
 * results are fed back by hand in the order the screen started them, pick before crop.
 */
package com.torbelor.zwy.dialogue.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.dialogue.ChatSetup;
import com.torbelor.zwy.dialogue.main.activity.DialogueMainTabActivity;
import com.torbelor.zwy.dialogue.msg.activity.ConversationDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

	static MyInfoActivity openMyInfo() {
		DialogueMainTabActivity host = Robolectric.buildActivity(DialogueMainTabActivity.class).setup().get();
		((RadioButton) host.findViewById(R.id.radioButton3)).setChecked(true);
		assertEquals(DialogueMainTabActivity.ME_TAG, host.getTabHost().getCurrentTabTag());
		return Robolectric.buildActivity(MyInfoActivity.class, new Intent(host, MyInfoActivity.class)).setup().get();
	}

	@Test
	public void uploadAvatarFromPictures() {
		StubServer s = TestServer.start();
		GlobalApp app = ChatSetup.login(0);
		MyInfoActivity info = openMyInfo();
		assertEquals(TestServer.PHONE, ((TextView) info.findViewById(R.id.phone_text)).getText().toString());

		// 点头像，从相册选图，裁剪后上传
		info.findViewById(R.id.avatar_image).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		// The popup's second button chooses the gallery rather than the camera.
		popup.getContentView().findViewById(R.id.btn_func_two).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop request uses request code 22, so the result below must match it to be handled.
		assertEquals(22, crop.requestCode);
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		TestServer.waitFor(() -> "头像保存成功".equals(ShadowToast.getTextOfLatestToast()));

		String url = app.databaseHelper.getPersonalInfo().getInfo().getAvatar();
		// The new avatar URL is stored locally and also in the stub's user row for this unit.
		assertEquals(TestServer.ECCODE, s.data.first("user", "imgpath", url).get("eccode"));
		// The file name follows name= in the URL; adding 5 skips those five characters.
		String name = url.substring(url.indexOf("name=") + 5);
		assertTrue(s.data.first("chat_file", "name", name).get("data").length() > 0);
	}

	@Test
	public void switchSpeakerAndEarpieceMode() {
		GlobalApp app = ChatSetup.login(0);
		MyInfoActivity info = openMyInfo();
		ArrayList list = new ArrayList();
		list.add(app.databaseHelper.findMember(TestServer.PHONE, TestServer.ECCODE));
		list.add(app.databaseHelper.findMember("13800000002", TestServer.ECCODE));
		Intent chat = new Intent(app, ConversationDetailActivity.class).putExtra("recivelist", list);
		// Each click flips the playback mode. A conversation screen built afterwards shows the
		// current mode, earpiece after the first click and speaker after the second.
		for (String mode : new String[] { "当前为听筒播放模式", "当前为扬声器播放模式" }) {
			info.findViewById(R.id.sensor_model_img).performClick();
			ConversationDetailActivity c = Robolectric.buildActivity(ConversationDetailActivity.class, chat).setup().get();
			assertEquals(mode, ((TextView) c.findViewById(R.id.conversation_detail_text)).getText().toString());
		}
	}
}
