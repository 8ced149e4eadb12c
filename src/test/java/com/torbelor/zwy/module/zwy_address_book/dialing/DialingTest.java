/*
 * Robolectric test of the dial pad screen. It covers the merged call log, matching unit members by
 * keypad letters, dialing a member or a typed number, clearing input, the SMS shortcut, hiding and
 * showing the keypad, and prefilling a number. KEYS and IDS are parallel arrays, so a character's
 * position in KEYS picks its button. press waits after every key, type waits once at the end, and
 * dialed reads the number field.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.PhoneData;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.CallData;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.module.zwy_address_book.MainActivity_contact;
import com.torbelor.zwy.module.zwy_address_book.zwycontact.ZwyContactTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialingTest {

	/**
	 * Each character of KEYS sits at the index of its button in IDS; a character missing from KEYS
	 * makes indexOf return −1 and the array lookup throw.
	 */
	static final String KEYS = "0123456789*#";
	static final int[] IDS = { R.id.activity_keyboard_0, R.id.activity_keyboard_1, R.id.activity_keyboard_2, R.id.activity_keyboard_3,
			R.id.activity_keyboard_4, R.id.activity_keyboard_5, R.id.activity_keyboard_6, R.id.activity_keyboard_7,
			R.id.activity_keyboard_8, R.id.activity_keyboard_9, R.id.activity_keyboard_star, R.id.activity_keyboard_hash };

	/** 点一下，等后台的成员搜索显示出来（像人一样一下一下地按） */
	static void click(View key) throws InterruptedException {
		key.performClick();
		// Each key starts a background member search, and settling after every press keeps the
		// searches from overlapping.
		TestServer.settle();
	}

	static void press(DialingActivity dialing, String keys) throws InterruptedException {
		for (char c : keys.toCharArray()) {
			click(dialing.findViewById(IDS[KEYS.indexOf(c)]));
		}
	}

	/** 一口气按完，最后等一次 */
	static void type(DialingActivity dialing, String keys) throws InterruptedException {
		for (char c : keys.toCharArray()) {
			// Keys go in back to back, and only the state after the final settle is checked.
			dialing.findViewById(IDS[KEYS.indexOf(c)]).performClick();
		}
		TestServer.settle();
	}

	static String dialed(DialingActivity dialing) {
		return dialing.dialNumber.getText().toString();
	}

	/** 24：通话记录、拨号键盘、匹配单位成员、拨出 */
	@Test
	public void callLogKeypadMembersDial() throws InterruptedException {
		GlobalApp app = TestServer.login();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The phone-state permission and a SIM serial are put on the shadows before the dialing
		// activity is built.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89860000000000000001");
		// Three calls, two of them from the same number, are written so that the log shows
		// merging. The duration arguments are 0, 65 and 30.
		PhoneData.addCall("13900000009", null, CallLog.Calls.MISSED_TYPE, 1717200000000L, 0);
		PhoneData.addCall("13800000002", "李四", CallLog.Calls.INCOMING_TYPE, 1717300000000L, 65);
		PhoneData.addCall("13800000002", "李四", CallLog.Calls.OUTGOING_TYPE, 1717400000000L, 30);
		// Unit contacts are synced first so the keypad search has members to match.
		ZwyContactTest.sync(app);

		DialingActivity dialing = Robolectric.buildActivity(DialingActivity.class, new Intent(app, DialingActivity.class)).setup().get();
		ListView list = (ListView) dialing.findViewById(R.id.activity_dialing_listview);
		// 单位的群组查到（GroupCheckTask）之后按键才匹配成员，如同人在看到通话记录后才按
		TestServer.waitFor(() -> list.getAdapter().getCount() == 2 && dialing.isInGroup);
		// 同一号码只列最近一次，记下次数
		CallData latest = (CallData) list.getAdapter().getItem(0);
		// The two 李四 calls collapse into one row with count 2, and its time is the 30 of the call
		// with the larger timestamp.
		assertEquals("李四 13800000002 30 2", latest.getName() + " " + latest.getNumber() + " " + latest.getPhoneTime() + " " + latest.getCount());
		assertEquals("13900000009", ((CallData) list.getAdapter().getItem(1)).getNumber());

		// 按键盘上的字母匹配单位成员（5474 = lisi），点选拨出
		press(dialing, "5474");
		assertEquals("5474", dialed(dialing));
		// Once digits are typed, the list swaps to the member adapter, which here holds only the
		// one match.
		assertSame(dialing.memberAdapter, list.getAdapter());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("李四", ((ZwyMember) list.getAdapter().getItem(0)).getMemberName());
		shadowOf(list).performItemClick(0);
		Intent call = shadowOf(dialing).getNextStartedActivity();
		// Clicking a member places the call directly with ACTION_CALL to their mobile number.
		assertEquals(Intent.ACTION_CALL + " tel:13800000002", call.getAction() + " " + call.getDataString());

		// 删除一位、长按清空后回到通话记录
		click(dialing.findViewById(R.id.activity_dialing_del_number));
		// A short click on delete removes only the last digit.
		assertEquals("547", dialed(dialing));
		dialing.findViewById(R.id.activity_dialing_del_number).performLongClick();
		assertEquals("", dialed(dialing));
		// A long click empties the field, and the call-log adapter comes back asynchronously.
		TestServer.waitFor(() -> list.getAdapter() == dialing.callRecordAdapter);

		// 号码里有 * 不拨；号码拨出
		type(dialing, "139*");
		// Clicking the number field dials it; a number containing * is refused with a toast and
		// nothing is started.
		click(dialing.dialNumber);
		assertEquals(app.getString(R.string.please_enter_right_mobile), ShadowToast.getTextOfLatestToast());
		dialing.findViewById(R.id.activity_dialing_del_number).performLongClick();
		type(dialing, "13900000009");
		click(dialing.dialNumber);
		assertEquals("tel:13900000009", shadowOf(dialing).getNextStartedActivity().getDataString());

		// 通话记录行的短信图标打开该号码的会话
		dialing.findViewById(R.id.activity_dialing_del_number).performLongClick();
		TestServer.waitFor(() -> list.getAdapter() == dialing.callRecordAdapter);
		// A fresh view for row 0, the 李四 record, is built so its SMS icon can be clicked; the icon
		// opens a conversation with that row's number.
		list.getAdapter().getView(0, null, list).findViewById(R.id.call_record_item_email).performClick();
		assertEquals("13800000002", shadowOf(dialing).getNextStartedActivity().getStringExtra("phone"));

		// 收起键盘；点底部的拨号标签再弹出来
		MainActivity_contact main = Robolectric.buildActivity(MainActivity_contact.class, new Intent(app, MainActivity_contact.class)).setup().get();
		dialing.findViewById(R.id.hide_keybord).performClick();
		// Hiding the keypad is delayed, which the one-second idle covers.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, dialing.keypad.getVisibility());
		// The send_button on the contacts main screen brings the keypad back while the tab stays
		// on HOME.
		main.findViewById(R.id.send_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, dialing.keypad.getVisibility());
		assertEquals("HOME", main.getTabHost().getCurrentTabTag());

		// 语音拨号：通讯录打开在拨号页，号码填入输入框
		main = Robolectric.buildActivity(MainActivity_contact.class,
				new Intent(app, MainActivity_contact.class).putExtra("goWhere", 0).putExtra("phone", "13800000003")).setup().get();
		assertEquals("HOME", main.getTabHost().getCurrentTabTag());
		DialingActivity prefilled = Robolectric.buildActivity(DialingActivity.class,
				new Intent(main, DialingActivity.class).putExtra("phoneWaitToDial", "13800000003")).setup().get();
		// The prefill happens after a delay, so the looper is idled before the field is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("13800000003", dialed(prefilled));
	}
}
