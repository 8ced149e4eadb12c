/*
 * Drives the do-not-disturb screens opened from the More tab. open() builds the tab host, and each
 * test then builds the page for one tab from a plain Intent, because Robolectric does not start
 * embedded tab activities. The helpers choose(), longClick() and addByHand() stand in for user
 * gestures on the app's option dialogs and lists. Their results are checked against the views and
 * against AppDatabase. Every test logs in through TestServer first, and the list and call-record
 * tests poll with waitFor because saves and reloads finish off the main thread or after a delay.
 */
package com.torbelor.zwy.menu.more.avoiddisturb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.CallData;
import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.menu.more.MoreActivity;
import com.torbelor.zwy.menu.more.MoreActivityTest;
import com.torbelor.zwy.menu.more.avoiddisturb.blackwhitelist.AvoidListActivity;
import com.torbelor.zwy.menu.more.avoiddisturb.phone.PhoneAvoidActivity;
import com.torbelor.zwy.menu.more.avoiddisturb.setting.AvoidSettingActivity;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupAddDialogActivity;
import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupAddManualActivity;
import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.view.NiceDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AvoidDisturbTabActivityTest {

	/** 更多标签页的免打扰；各标签页的界面以其 Intent 打开（Robolectric 的 LocalActivityManager 起不了它们） */
	public static AvoidDisturbTabActivity open() {
		// openMoreTab gives a live MoreActivity, and MoreActivityTest.click returns the Intent
		// that tapping the do-not-disturb row would start. That Intent is then built and set up
		// here, so the tab activity gets the same extras as at runtime.
		MoreActivity more = MoreActivityTest.openMoreTab();
		return Robolectric.buildActivity(AvoidDisturbTabActivity.class, MoreActivityTest.click(more, R.id.disturb_relativelayout)).setup().get();
	}

	/** 在当前的选项对话框里选第 i 项 */
	public static void choose(int i) {
		// getLatestDialog must be the option dialog that the last click opened, or the lookup of
		// dialog_op_list fails. The click only posts work, so the main looper is drained
		// afterwards to let the chosen action run before the caller asserts.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_op_list)).performItemClick(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Each row is rendered as name:mobile and the rows are joined by single spaces. For example,
	 * one manual entry gives "未知联系人:13800000003", and an empty adapter gives "". Every adapter
	 * item must be a ZwyContact or the cast fails.
	 */
	private static String rows(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ZwyContact c = (ZwyContact) list.getAdapter().getItem(i);
			b.append(c.getName()).append(':').append(c.getMoblie()).append(' ');
		}
		return b.toString().trim();
	}

	/**
	 * The registered listener is called directly, with a null row view and the position reused as
	 * the id. The listener must therefore not depend on either of those, and one must be set or
	 * this throws.
	 */
	public static void longClick(ListView list, int position) {
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
	}

	/** 点添加，选手动添加，输入号码后确定，回到名单 */
	private static void addByHand(ActivityController<AvoidListActivity> lists, String numbers) {
		lists.get().findViewById(R.id.avoid_title_add_layout).performClick();
		// Option index 2 of the add dialog is manual entry; indexes 0 and 1 are the two contact
		// pickers used in tabsAndBlackWhiteLists.
		choose(2);
		Intent manual = shadowOf(lists.get()).getNextStartedActivity();
		assertEquals(SmsGroupAddManualActivity.class.getName(), manual.getComponent().getClassName());
		SmsGroupAddManualActivity input = Robolectric.buildActivity(SmsGroupAddManualActivity.class, manual).setup().get();
		((EditText) input.findViewById(R.id.smsgroupaddmanual_edittext)).setText(numbers);
		// Submitting with a null view is enough here; the numbers come from the EditText filled on
		// the line above.
		input.submit(null);
		// Pausing and resuming the list page stands in for coming back from the input screen, so
		// the page's resume handling picks up the entered numbers.
		lists.pause().resume();
		// The main looper clock is advanced by 300 ms so that delayed work posted during resume
		// runs before the caller polls the database.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** 50：四个标签页；黑白名单从单位、本机联系人或手动添加，长按删除 */
	@Test
	public void tabsAndBlackWhiteLists() {
		GlobalApp app = TestServer.login();
		AvoidDisturbTabActivity tabs = open();
		// The first tab, avoid_sms, is current before any button is clicked.
		assertEquals("avoid_sms", tabs.getTabHost().getCurrentTabTag());
		int[] buttons = { R.id.radioButton1, R.id.radioButton2, R.id.radioButton3 };
		String[] tags = { "avoid_phone", "avoid_list", "avoid_setting" };
		// Buttons and tags are matched by index. Each click must switch the tab and turn that
		// button blue. radioButton0 is never clicked, so afterwards it must be the one left grey.
		for (int i = 0; i < buttons.length; i++) {
			tabs.findViewById(buttons[i]).performClick();
			assertEquals(tags[i], tabs.getTabHost().getCurrentTabTag());
			assertEquals(app.getResources().getColor(R.color.text_blue), ((TextView) tabs.findViewById(buttons[i])).getCurrentTextColor());
		}
		assertEquals(app.getResources().getColor(R.color.text_grey), ((TextView) tabs.findViewById(R.id.radioButton0)).getCurrentTextColor());

		// The controller is kept, not just the activity, because addByHand needs it to pause and
		// resume the page.
		ActivityController<AvoidListActivity> lists = Robolectric.buildActivity(AvoidListActivity.class, new Intent(tabs, AvoidListActivity.class)).setup();
		AvoidListActivity page = lists.get();
		ListView black = (ListView) page.findViewById(R.id.avoid_list_black);
		ListView white = (ListView) page.findViewById(R.id.avoid_list_white);
		AppDatabase db = app.databaseHelper;

		// 黑名单：单位联系人、本机联系人由选人界面选入（按 chooseIndex 记入应用），再手动添加一个
		String[][] pickers = { { "group", "李四", "13800000002" }, { "local", "赵六", "13900000004" } };
		for (int i = 0; i < pickers.length; i++) {
			page.findViewById(R.id.avoid_title_add_layout).performClick();
			choose(i);
			Intent picker = shadowOf(page).getNextStartedActivity();
			assertEquals(SmsGroupAddDialogActivity.class.getName(), picker.getComponent().getClassName());
			assertEquals(pickers[i][0], picker.getStringExtra("where"));
			// The picker activity is never run. Its outcome is simulated by putting the contact
			// into the app map named by the Intent's chooseIndex extra, which is where the list
			// page reads picks from.
			app.getMessagesByType(picker.getStringExtra("chooseIndex")).put(pickers[i][2], new ZwyContact(pickers[i][1], pickers[i][2]));
		}
		addByHand(lists, "13900000005");
		// SaveBlackTask 在线程池里逐个存入三人
		TestServer.waitFor(() -> db.findAvoidPerson("13900000005", "1") != null && db.findAvoidPerson("13800000002", "1") != null
				&& db.findAvoidPerson("13900000004", "1") != null);
		// The list type "1" is the black list and "0" the white list, as the queries below show.
		// All three contacts, two picked and one typed, must be in both the database and the
		// adapter.
		assertEquals(3, black.getAdapter().getCount());
		assertEquals("李四", db.findAvoidPerson("13800000002", "1").getName());
		assertEquals("赵六", db.findAvoidPerson("13900000004", "1").getName());
		// A typed number with no matching contact is stored under the placeholder name 未知联系人.
		assertEquals("未知联系人", db.findAvoidPerson("13900000005", "1").getName());

		// 白名单
		page.findViewById(R.id.avoid_tab_white).performClick();
		assertEquals(View.VISIBLE, white.getVisibility());
		addByHand(lists, "13800000003");
		TestServer.waitFor(() -> db.findAvoidPerson("13800000003", "0") != null);
		assertEquals("未知联系人:13800000003", rows(white));
		// A white-list entry must not also be written under the black-list type.
		assertNull(db.findAvoidPerson("13800000003", "1"));

		// 长按删除
		longClick(white, 0);
		// The deletion is checked with no wait, so a long click must update both the adapter and
		// the database before returning.
		assertEquals(0, white.getAdapter().getCount());
		assertNull(db.findAvoidPerson("13800000003", "0"));
		page.findViewById(R.id.avoid_tab_black).performClick();
		// The first black row's number is read before deleting, because the test does not fix the
		// row order.
		String first = ((ZwyContact) black.getAdapter().getItem(0)).getMoblie();
		longClick(black, 0);
		assertEquals(2, black.getAdapter().getCount());
		assertNull(db.findAvoidPerson(first, "1"));

		// 再打开时从数据库读出
		AvoidListActivity reopened = Robolectric.buildActivity(AvoidListActivity.class, new Intent(tabs, AvoidListActivity.class)).setup().get();
		// A fresh instance must rebuild the black list from the database. It loads asynchronously,
		// so the test polls until the two remaining entries appear.
		TestServer.waitFor(() -> ((ListView) reopened.findViewById(R.id.avoid_list_black)).getAdapter().getCount() == 2);
	}

	/** 来电拦截记录（拦截来电由电话宿主完成，应用记下的记录在此列出）：回拨、删除，收到刷新广播后重新读出 */
	@Test
	public void blockedCalls() {
		GlobalApp app = TestServer.login();
		AvoidDisturbTabActivity tabs = open();
		// The stored time string is shown split at its space, with the part before it in the date
		// view and the part after it in the time view.
		app.databaseHelper.saveContactEntry("李四", "13800000002", "06/01/24 09:30");
		PhoneAvoidActivity calls = Robolectric.buildActivity(PhoneAvoidActivity.class, new Intent(tabs, PhoneAvoidActivity.class)).setup().get();
		ListView list = (ListView) calls.findViewById(R.id.avoid_phone_list);
		// getView with a null convertView inflates a new row, so the texts checked are exactly
		// what the adapter binds for position 0.
		View row = list.getAdapter().getView(0, null, list);
		String[] shown = { "李四", "13800000002", "06/01/24", "09:30" };
		int[] views = { R.id.avoid_listitem_name, R.id.avoid_listitem_phone, R.id.avoid_listitem_date, R.id.avoid_listitem_time };
		for (int i = 0; i < views.length; i++) {
			assertEquals(shown[i], ((TextView) row.findViewById(views[i])).getText().toString());
		}

		app.databaseHelper.saveContactEntry("未知联系人", "13900000009", "06/02/24 10:00");
		// setPackage limits delivery to the app's own package, which is where the page's refresh
		// receiver is registered.
		app.sendBroadcast(new Intent("com.torbelor.android.refresh_avoid_phone_action").setPackage(app.getPackageName()));
		// 收到广播后隔 500 毫秒才重读，时刻随送达时的时钟而定，故把时钟推到重读过为止
		TestServer.waitFor(() -> {
			// Each poll moves the clock 100 ms, so the delayed reload runs after a few polls once
			// the broadcast has been delivered.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return list.getAdapter().getCount() == 2;
		});
		assertEquals(2, list.getAdapter().getCount());

		shadowOf(list).performItemClick(0);
		// In the row's option dialog, item 0 dials the row's number and item 1 deletes the record.
		choose(0);
		assertEquals("tel:13800000002", shadowOf(calls).getNextStartedActivity().getDataString());
		shadowOf(list).performItemClick(0);
		choose(1);
		assertEquals(1, list.getAdapter().getCount());
		// After deleting row 0, only the record saved second remains in both the adapter and the
		// database.
		assertEquals(1, app.databaseHelper.getAvoidRecords().size());
		assertEquals("13900000009", ((CallData) app.databaseHelper.getAvoidRecords().get(0)).getNumber());
	}

	/** 拦截设置：开关、拦截模式、提醒方式（开着时拨呼叫转移码），关闭时提示 */
	@Test
	public void settings() {
		TestServer.login();
		// open() is used only as the launching context for the settings page.
		AvoidSettingActivity setting = Robolectric.buildActivity(AvoidSettingActivity.class, new Intent(open(), AvoidSettingActivity.class)).setup().get();
		TextView mode = (TextView) setting.findViewById(R.id.avoid_mode_spinner);
		TextView tip = (TextView) setting.findViewById(R.id.avoid_tipvoice_spinner);
		assertEquals("只拦截黑名单", mode.getText().toString());
		assertEquals("忙音", tip.getText().toString());

		// 关着时选提醒方式只记下
		tip.performClick();
		choose(1);
		assertEquals(1, PreferenceUtils.getInt2(setting, "avoidsettingtable", "tiptype", -1));
		assertNull(shadowOf(setting).getNextStartedActivity());

		View sw = setting.findViewById(R.id.avoid_switch_layout);
		// The switch reacts to a touch-up event, not to a click. The obtain arguments are down
		// time, event time, action, x, y and meta state, and all but the action are zero.
		sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// After one touch the stored switch value is 0, and this code treats 0 as on. The next
		// reminder choice dials, while a second touch stores 1 and shows the close tip.
		assertEquals(0, PreferenceUtils.getInt2(setting, "avoidsettingtable", "switch", -1));
		mode.performClick();
		choose(1);
		assertEquals("只接受白名单", mode.getText().toString());
		assertEquals(1, PreferenceUtils.getInt2(setting, "avoidsettingtable", "mode", -1));
		tip.performClick();
		// With the switch on, reminder option 2 starts an ACTION_CALL with a forwarding code
		// instead of only saving the choice.
		choose(2);
		assertEquals("停机(需开通呼叫业务转移)", tip.getText().toString());
		Intent dial = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:**67*13701110216%23", dial.getDataString());

		sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(1, PreferenceUtils.getInt2(setting, "avoidsettingtable", "switch", -1));
		// Turning the switch off must leave a NiceDialog as the latest dialog, showing the
		// avoid_tips_close text.
		NiceDialog closed = (NiceDialog) ShadowDialog.getLatestDialog();
		assertEquals(setting.getString(R.string.avoid_tips_close), ((TextView) closed.findViewById(R.id.dialog_content)).getText().toString());
	}
}
