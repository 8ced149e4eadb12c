/*
 * Robolectric test of the caller card that floats over other apps on an outgoing call. An
 * outgoing-call broadcast makes the app look up the number among synced unit members and add a
 * CustomLayout window. That window can be closed, disappears by itself after 10 seconds, and is
 * not shown when the on/off preference is 1. windows reads the views added through the shadow
 * window manager, and card renders the first CustomLayout among them as text.
 */
package com.torbelor.zwy.module.zwy_address_book.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.zwy_address_book.zwycontact.ZwyContactTest;
import com.torbelor.zwy.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallerCardTest {

	static List<View> windows(GlobalApp app) {
		// The shadow window manager lists every view added to it, which is where the floating card
		// ends up.
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	/** 屏幕上浮着的来电名片：姓名 号码 部门，没有时为 null */
	static String card(GlobalApp app) {
		for (View v : windows(app)) {
			if (v instanceof CustomLayout) {
				// The card is rendered as name, number and department separated by spaces; card
				// returns null when no CustomLayout is present.
				return text(v, R.id.text_name) + " " + text(v, R.id.text_phone) + " " + text(v, R.id.text_group);
			}
		}
		return null;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void call(GlobalApp app, String number) throws InterruptedException {
		// The broadcast is the one the system sends before an outgoing call; settling waits for
		// the lookup it triggers.
		app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
		TestServer.settle();
	}

	/** 27：拨出电话时浮出单位成员的名片（手机号或短号），可关掉，10 秒后自动消失；开关关掉时不查 */
	@Test
	public void cardOnOutgoingCall() throws InterruptedException {
		GlobalApp app = TestServer.login();
		ZwyContactTest.sync(app);

		// The +86 prefix is dropped for matching, so the card shows the bare 13800000002.
		call(app, "+8613800000002");
		assertEquals("李四 13800000002 信息科", card(app));
		// The card is taken to be the most recently added window.
		View card = windows(app).get(windows(app).size() - 1);
		card.findViewById(R.id.delete_image_call_card).performClick();
		assertEquals(null, card(app));

		// A short number also matches, here 6003 for 王五.
		call(app, "6003");
		assertEquals("王五 6003 文秘组", card(app));
		// After 10 seconds the card removes itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(null, card(app));

		// is_on_off set to 1 turns the feature off, and the same number then produces no card.
		PreferenceUtils.putInt2(app, "personalinfo", "is_on_off", 1);
		call(app, "13800000002");
		assertEquals(null, card(app));
	}
}
