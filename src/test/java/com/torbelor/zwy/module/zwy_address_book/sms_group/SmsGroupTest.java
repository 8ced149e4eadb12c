/*
 * Robolectric tests of bulk SMS. The first test opens the screen with a greeting and collects
 * recipients from the unit picker, the local picker and manual entry. It checks the refusals, then
 * sends to everyone, appending the signature, and stores each message in the phone's sent box. It
 * also checks that the greeting's use count rises and that the signature is saved per user. The
 * second test opens the picker before any unit sync and confirms the sync prompt. button, click
 * and pick find controls by their visible text and names; selected gives an order-independent view
 * of the chosen recipients.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.PhoneData;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.module.schedule.entity.GreetSms;
import com.torbelor.zwy.module.zwy_address_book.zwycontact.ZwyContactActivity;
import com.torbelor.zwy.module.zwy_address_book.zwycontact.ZwyContactTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SmsGroupTest {

	/** 界面上写着 text 的按钮 */
	static View button(View v, String text) {
		if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View b = button(((ViewGroup) v).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	static void click(Activity a, String text) {
		// If no button has the text, button returns null and performClick throws, so a wrong label
		// fails the test at once.
		button(a.getWindow().getDecorView(), text).performClick();
	}

	/** 打开选择界面，等列表出来，点名字（部门或人）所在的行 */
	static <T extends SmsGoupBaseActivity> T pick(Activity from, Class<T> type, String... names) {
		T picker = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
		// The picker's adapter is created and filled asynchronously, so the wait checks both.
		TestServer.waitFor(() -> picker.contactAdapter != null && picker.contactAdapter.getCount() > 0);
		for (String name : names) {
			for (int i = 0; i < picker.contactAdapter.getCount(); i++) {
				ZwyContact c = ((CheckableContact) picker.contactAdapter.getItem(i)).getContact();
				// Rows of type 1 are departments and are labelled by group name, while the other
				// rows are people labelled by name; every matching row is clicked, once per
				// requested name.
				if (name.equals(c.getType() == 1 ? c.getGroupname() : c.getName())) {
					shadowOf(picker.listView).performItemClick(i);
				}
			}
		}
		return picker;
	}

	static String selected(SmsGroupActivity group) {
		List<String> names = new ArrayList<String>();
		for (Object o : group.selectedAdapter.getContacts()) {
			names.add(((ZwyContact) o).getName() + ":" + ((ZwyContact) o).getMoblie());
		}
		// Sorting makes the string independent of selection order, e.g. [未知联系人:…, 李四:…, 钱八:…].
		Collections.sort(names);
		return names.toString();
	}

	/** 26：短信群发：从单位、本机、手动选人，签名按用户保存，发出，祝福语使用次数 */
	@Test
	public void recipientsSignSend() {
		StubServer server = TestServer.start();
		GlobalApp app = TestServer.login();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89860000000000000001");
		PhoneData.addContact("钱八", "13700000008");
		ZwyContactTest.sync(app);

		// 像生日祝福界面那样带着祝福语打开
		GreetSms greet = new GreetSms();
		// The greeting extra makes the screen open with its content already in the text box.
		greet.setSmsType(3);
		greet.setContent("生日快乐，万事如意！");
		greet.setStatus(5);
		ActivityController<SmsGroupActivity> controller = Robolectric.buildActivity(SmsGroupActivity.class,
				new Intent(app, SmsGroupActivity.class).putExtra("greetsms", greet)).setup();
		SmsGroupActivity group = controller.get();
		assertEquals("生日快乐，万事如意！", group.contentEdit.getText().toString());
		// Even with content present, a send without recipients is refused.
		click(group, "发送");
		assertEquals(app.getString(R.string.please_chose_accepte_person), ShadowToast.getTextOfLatestToast());

		// 单位：进部门选人；本机联系人；手动输入（分号隔开）
		click(group, "单位联系人");
		SmsGroupAddDialogActivity unit = pick(group, SmsGroupAddDialogActivity.class, "信息科");
		// Clicking the 信息科 department opens its child picker, where 李四 is chosen and submitted.
		SmsGroupAddDialogChildActivity dept = pick(unit, SmsGroupAddDialogChildActivity.class, "李四");
		dept.findViewById(R.id.sms_group_add_submit).performClick();
		click(group, "本地联系人");
		pick(group, SmsGroupAddDialogActivity.class, "钱八").findViewById(R.id.sms_group_add_submit).performClick();
		click(group, "手动输入");
		SmsGroupAddManualActivity manual = Robolectric.buildActivity(SmsGroupAddManualActivity.class, shadowOf(group).getNextStartedActivity()).setup().get();
		((TextView) manual.findViewById(R.id.smsgroupaddmanual_edittext)).setText("13900000008;;13900000009");
		click(manual, "确定");
		// The recipient list is read again on resume, and the 500 ms idle lets that delayed read
		// run.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// The four recipients come from three sources: one unit member, one local contact and two
		// typed numbers.
		assertEquals("[未知联系人:13900000008, 未知联系人:13900000009, 李四:13800000002, 钱八:13700000008]", selected(group));

		// 内容不能为空
		group.contentEdit.setText("");
		click(group, "发送");
		assertEquals(app.getString(R.string.please_input_sms_content), ShadowToast.getTextOfLatestToast());

		// 填了签名就附在末行；发给每个人，存进手机短信；祝福语使用次数加一
		Map<String, String> greeting = server.data.first("schedule_greet", "id", "3");
		// The use count is read before sending so the wait below can expect exactly one more.
		int count = Integer.parseInt(greeting.get("greetingcount"));
		group.contentEdit.setText("生日快乐，万事如意！");
		group.signEdit.setText("市政务服务中心");
		// The signature checkbox is checked at this point, which is the condition for the
		// signature to be appended.
		assertEquals(true, group.signCheck.isChecked());
		click(group, "发送");
		assertEquals(app.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
		// A successful send clears the selected recipients.
		assertEquals("[]", selected(group));
		// Four messages, one per recipient, must reach the phone's sent box, and the server-side
		// greeting count must rise by one.
		TestServer.waitFor(() -> sent(app) == 4 && Integer.parseInt(greeting.get("greetingcount")) == count + 1);
		// The signature follows the content on its own line.
		assertEquals("生日快乐，万事如意！\n市政务服务中心", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts().get(0));

		// 签名留给本用户下次用
		controller.pause().stop().destroy();
		TestServer.waitFor(() -> "市政务服务中心".equals(app.databaseHelper.getLocalSmsSign(TestServer.PHONE)));
		SmsGroupActivity again = Robolectric.buildActivity(SmsGroupActivity.class, new Intent(app, SmsGroupActivity.class)).setup().get();
		// A new screen opened without extras loads that stored signature.
		TestServer.waitFor(() -> "市政务服务中心".equals(again.signEdit.getText().toString()));
	}

	/** 其他界面选接收人时，单位通讯录还没同步：先问是否同步，同步完列表自动出来 */
	@Test
	public void pickerAsksToSyncFirst() {
		GlobalApp app = TestServer.login();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 单位通讯录界面留下的静态列表（同一进程里前面的测试）不算
		ZwyContactActivity.contacts = null;
		SmsGroupAddDialogActivity picker = Robolectric.buildActivity(SmsGroupAddDialogActivity.class,
				new Intent(app, SmsGroupAddDialogActivity.class).putExtra("where", "group").putExtra("chooseIndex", "0")).setup().get();
		// The picker asks before syncing; confirming runs the sync, after which three entries
		// appear and a completion toast is shown.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		TestServer.waitFor(() -> picker.contactAdapter != null && picker.contactAdapter.getCount() == 3);
		assertEquals(app.getString(R.string.sync_complete), ShadowToast.getTextOfLatestToast());
	}

	/** 手机里发出的短信条数 */
	public static int sent(Context context) {
		// type=2 selects sent messages in the platform SMS provider, so the count is how many
		// messages the app stored as sent.
		Cursor c = context.getContentResolver().query(Uri.parse("content://sms"), null, "type=2", null, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}
}
