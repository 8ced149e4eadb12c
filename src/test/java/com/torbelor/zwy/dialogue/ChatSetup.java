/*
 * Provides shared setup for the chat-screen tests. It logs in through the test server and resets
 * the static open-conversation index. It then loads the unit's contacts into the app's local group
 * and member tables, and offers helpers that build a message record and drive list rows. login
 * must run before any helper that reads the member table, because each test starts from a fresh
 * app.
 */
package com.torbelor.zwy.dialogue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.dialogue.model.SceneRecord;
import com.torbelor.zwy.entity.Group;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.entity.ZwyMember;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/**
 * 聊天区测试的准备：以 13800000001 登录，并像单位通讯录同步那样经应用的导入方法写入本单位的分组和成员表
 * （成员取自服务器替身的 user 表，成员 ID 为号码末四位；聊天界面把成员 ID 当数字读）。
 */
public final class ChatSetup {

	private ChatSetup() {
	}

	/** 登录并导入通讯录；extra 个附加成员（号码 1390000xxxx）供人数上限的用例 */
	public static GlobalApp login(int extra) {
		// The stub handle is kept so its user table can be read below; login itself goes through
		// TestServer.
		StubServer s = TestServer.start();
		GlobalApp app = TestServer.login();
		// 静态的“当前打开的会话”在进程里跨测试保留，按新启动的应用复位
		GlobalApp.selectedIndex = -1;
		PersonalInfo info = app.databaseHelper.getPersonalInfo();
		// The member ID is the last four digits of the logged-in phone, matching the IDs that
		// member() derives. The chat screens can then recognise their own row among the imported
		// members.
		info.getInfo().setMemberid(TestServer.PHONE.substring(7));
		app.databaseHelper.savePersonalInfo(info);
		app.authInfo = info.getInfo();

		ArrayList<ZwyMember> members = new ArrayList<ZwyMember>();
		// Only stub users with the test unit code become members, so the contacts list later shows
		// exactly these rows when extra is 0.
		for (Map<String, String> u : s.data.where("user", "eccode", TestServer.ECCODE)) {
			members.add(member(u.get("phone"), u.get("name"), u.get("dutyname")));
		}
		for (int i = 0; i < extra; i++) {
			// Extra numbers count up from 13900001000. For example, i = 30 gives 13900001030,
			// whose member ID is 1030, so they never clash with one another.
			members.add(member(String.valueOf(13900001000L + i), "成员" + i, "科员"));
		}
		Group group = new Group();
		group.setGroupId(1);
		group.setGroupNam("办公室");
		ArrayList<Group> groups = new ArrayList<Group>();
		groups.add(group);
		String ec = TestServer.ECCODE;
		// The group table is created and filled before the member table. Every member points at
		// group ID 1, which is the single group inserted here.
		app.databaseHelper.createGroupTable("group_" + ec);
		app.databaseHelper.insertEntries("group_" + ec, groups);
		app.databaseHelper.createMemberTable("member_" + ec, 1);
		app.databaseHelper.insertEntriesAt("member_" + ec, members, 1);
		return app;
	}

	/**
	 * 本单位另一位成员（from）的手机发出的消息（像会话界面那样填写）：发给 from 与登录用户，
	 * 属于群组 group；chatType 0 文字（text 为内容），1 语音（text 为已上传语音的地址）
	 */
	public static SceneRecord messageFrom(String from, String name, String group, String chatType, String text) {
		// Fields are filled in the order the chat record carries them: sceneDesc holds the
		// sender's phone, voiceUrl the sender's name, and tag the group. sceneName holds the chat
		// type and answer holds the text or voice address.
		SceneRecord r = new SceneRecord();
		r.setSceneCode(TestServer.ECCODE);
		r.setSceneDesc(from);
		r.setVoiceUrl(name);
		// The comma-separated fields hold one entry per recipient. The unit code appears twice,
		// the phones are the logged-in user then the sender, and the names follow the same order.
		r.setImageUrl(TestServer.ECCODE + "," + TestServer.ECCODE);
		r.setVideoUrl(TestServer.PHONE + "," + from);
		r.setContent("张三," + name);
		r.setLinkUrl("null,null");
		r.setTag(group);
		r.setSceneName(chatType);
		r.setAnswer(text);
		// A fixed timestamp string keeps the record independent of the clock.
		r.setQuestion("05/06/24 09:30");
		return r;
	}

	/** 按下一行并抬起手指（选择界面在抬起时刷新已选栏） */
	public static void tap(ListView list, int position) {
		// A real row view from the adapter is passed so that click handlers reading the view's
		// children find them.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// The up event goes to the list itself, because the selection screen updates its selected
		// bar on finger-up rather than on the click.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// Advancing the main looper by 300 ms lets delayed posts from the click and the up event
		// run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** 列表里名为 name 的行，没有时为 -1 */
	public static int rowOf(ListView list, String name) {
		// Each row is inflated fresh from the adapter, so the result reflects the adapter's
		// current filter and not any on-screen recycling.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			// Contacts rows and conversation rows keep the name in different views. The text_name
			// view is used when the row has one, otherwise the contacts item name, so the same
			// lookup serves both lists.
			TextView text = (TextView) row.findViewById(row.findViewById(R.id.text_name) == null ? R.id.dialogue_contacts_item_name : R.id.text_name);
			if (name.equals(text.getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Assumes an 11-digit phone: substring(7) keeps the last four digits as the numeric member ID,
	 * so 13800000002 gives 2.
	 */
	private static ZwyMember member(String phone, String name, String duty) {
		ZwyMember m = new ZwyMember();
		m.setMemberId(Integer.parseInt(phone.substring(7)));
		m.setMemberName(name);
		m.setJobName(duty);
		m.setGroupName("办公室");
		m.setGroupId("1");
		m.setMemberMobile(phone);
		m.setIsEc(1);
		m.setEccode(TestServer.ECCODE);
		return m;
	}
}
