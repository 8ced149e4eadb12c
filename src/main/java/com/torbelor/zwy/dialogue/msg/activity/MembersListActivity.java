/*
 * Shows a group's members in a grid, lets the user add members through contact selection, and lets
 * them remove members in delete mode. The incoming "recivelist" extra is rebuilt so the local
 * user's number is filtered out and a fresh self entry sits first. On back, the adapter's list
 * goes back under the same key with result 1. The exit button instead deletes the session and
 * returns 2. While delete mode is on, back or Done only leaves that mode.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.dialogue.msg.adapter.ChatAvatarAdapter;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 此类说明 成员列表Activity
 * 
 */
public class MembersListActivity extends BaseActivity {
	private Button exitButton;
	private GridView membersGrid;
	TextView completeText;
	private LinearLayout titleBackLayout;
	/**
	 * Working member list of ZwyMember, given to the adapter and rebuilt after each contact
	 * selection.
	 */
	ArrayList members;
	ChatAvatarAdapter membersAdapter;
	/**
	 * Local user's profile, read by MemberItemClickListener to stop the user deleting their own
	 * entry; it is set at the end of loadMembers.
	 */
	PersonalInfo personalInfo;

	/**
	 * 创建本机成员
	 */
	private ZwyMember createSelfMember() {
		// Integer.valueOf throws NumberFormatException if the stored member id is not numeric;
		// pinyin fields are left empty and isEc is 1.
		PersonalInfo personalInfo = app.databaseHelper.getPersonalInfo();
		ZwyMember self = new ZwyMember();
		self.setMemberId(Integer.valueOf(personalInfo.getInfo().getMemberid()));
		self.setMemberName(personalInfo.getInfo().getUserName());
		self.setJobName(personalInfo.getInfo().getDutyname());
		self.setMemberMobile(personalInfo.getPhone());
		self.setPinyin("");
		self.setPinyinnember("");
		self.setIsEc(1);
		self.setAvatar(personalInfo.getInfo().getAvatar());
		self.setEccode(personalInfo.getEccode());

		return self;
	}

	/**
	 * 去掉本机号码对应的成员，并把本机成员放在首位
	 */
	private List buildMemberList(List guests, String myPhone) {
		// Drops each guest whose mobile equals myPhone, then inserts a new self entry at index 0:
		// for guests [A, me, B] the result is [self, A, B]. A guest with a null mobile throws
		// NullPointerException.
		List selectableList = new ArrayList();
		for (Object obj : guests) {
			ZwyMember member = (ZwyMember) obj;
			if (!member.getMemberMobile().equals(myPhone))
				selectableList.add(member);
		}
		selectableList.add(0, createSelfMember());

		return selectableList;
	}

	/**
	 * The initializer runs before onCreate, so the listener holds this activity but must not touch
	 * views until bindListeners.
	 */
	View.OnClickListener clickListener = new MembersListClickListener(this);

	/**
	 * 此方法说明 初始化组件
	 */
	private void initViews() {
		AppUtils.setTitleText(this, "群组成员");
		titleBackLayout = (LinearLayout) findViewById(R.id.title_back_layout);
		completeText = (TextView) findViewById(R.id.chat_item_completetv);
		completeText.setText("完成");

		membersGrid = (GridView) findViewById(R.id.grid_members);
		exitButton = (Button) findViewById(R.id.btn_exit);
	}

	/**
	 * 此方法说明 加载联系人
	 */
	private void loadMembers() {
		ArrayList list = (ArrayList)getIntent().getSerializableExtra("recivelist");
		members = new ArrayList();
		if(list != null)
			members.addAll(list);
		
		if(list != null)
		{
			members.clear();
			members.addAll(buildMemberList(list, app.userPhone));
			
			for (Iterator localIterator1 = members.iterator(); localIterator1.hasNext(); ) {
				Object obj = localIterator1.next();
				ZwyMember member = (ZwyMember) obj;
				if (Integer.valueOf(member.getMemberId()) == null) {
					ToastUtils.showToast(this,
							"SIM卡已更换，请更新单位通讯录数据");
					finish();
					break;
				}
			}
		}
		
		// The adapter is built over the members list as it stands after filtering, or over an
		// empty list when no extra was given.
		membersAdapter = new ChatAvatarAdapter(this, members, app, this);

		membersGrid.setAdapter(membersAdapter);
		personalInfo = app.databaseHelper.getPersonalInfo();
	}

	/**
	 * 此方法说明 绑定监听
	 */
	private void bindListeners() {
		// With no conversationId extra (-1) there is no stored session to delete, so the exit
		// button is hidden.
		int conversationId = getIntent().getIntExtra("conversationId", -1);
		if (conversationId != -1) {
			exitButton.setOnClickListener(new ExitGroupClickListener(this,
					conversationId));
		} else {
			exitButton.setVisibility(View.GONE);
		}
		AdapterView.OnItemClickListener listener = new MemberItemClickListener(this);
		membersGrid.setOnItemClickListener(listener);
		completeText.setOnClickListener(clickListener);
		titleBackLayout.setOnClickListener(clickListener);
		findViewById(R.id.title_back_image).setOnClickListener(clickListener);
	}

	/**
	 * In delete mode this only turns the mode off and hides Done. Otherwise it returns the
	 * adapter's current members under "recivelist" with result 1 and closes.
	 */
	final void handleBackPress2() {
		if (membersAdapter.isDeleteMode()) {
			membersAdapter.setDeleteMode(false);
			membersAdapter.notifyDataSetChanged();
			completeText.setVisibility(View.GONE);
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("recivelist", 
					(ArrayList)membersAdapter.getMembers());
			intent.putExtras(bundle);
			setResult(1, intent);
			finish();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request 0 is the contact picker started by MemberItemClickListener. Its list is passed
		// through buildMemberList again, so the local user stays first and appears once. A null
		// intent raises NullPointerException, which is caught and only logged.
		switch (requestCode) {
			case 0:
				try
				{
					List list = (List) (intent.getSerializableExtra("recivelist"));
					
					if(list  != null)
					{
						List list2 = buildMemberList(list, app.userPhone);
						if (members == null) {
							members = new ArrayList();
						}
						members.clear();
						members.addAll(list2);
						membersAdapter.setMembers(members);
						membersAdapter.notifyDataSetChanged();
					}
				}
				catch(NullPointerException ex)
				{
					ex.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialogue_members_list);

		// Order matters: loadMembers needs membersGrid from initViews, and bindListeners needs
		// exitButton, completeText and the adapter.
		initViews();
		loadMembers();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through handleBackPress2 and consumed, so delete mode is left
		// before the screen can close.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress2();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
