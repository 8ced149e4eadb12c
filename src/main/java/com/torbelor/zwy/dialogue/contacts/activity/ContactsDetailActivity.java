/*
 * Shows one member's details, read from the serializable "contacts" extra, and lets the user open
 * a conversation with that member. onCreate reads the member and sets the title, then initContent
 * looks up the views, shows or hides the send button, binds DetailClickListener to the send button
 * and the phone text, and fills in the fields. send builds a two-entry list holding the current
 * user first and the shown member second. It passes that list, together with the caller's "from"
 * value, to ConversationDetailActivity and then finishes this screen.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.dialogue.msg.activity.ConversationDetailActivity;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;

/**
 * <p>成员详情</p><br>
 *
 */
@SuppressLint({"HandlerLeak", "DefaultLocale"})
public class ContactsDetailActivity extends BaseActivity {

	// 姓名
	private TextView personNameText;

	// 部门
	private TextView departmentText;

	// 手机号码
	private TextView phoneText;

	// 职务
	private TextView dutyText;

	// 电话
	private TextView callPhoneText;

	// 发送消息按钮
	private Button sendMessage;

	// 短信图标
	private ImageView sendMessageIcon;

	// 拨号图标
	private ImageView makeCallButton;

	// 头像图片
	private ImageView avatarImage;

	// 点击监听
	private View.OnClickListener clickListener;
	
	// 联系人详情
	ZwyMember member;

	/**
	 * <p>onCreate()处理</p><br>
	 */
	private void initContent() {
		// 获取控件
		personNameText = (TextView) findViewById(R.id.person_name_text);
		departmentText = (TextView) findViewById(R.id.department_text);
		phoneText = (TextView) findViewById(R.id.phone_text);
		dutyText = (TextView) findViewById(R.id.duty_text);
		callPhoneText = (TextView) findViewById(R.id.phone_text_call);
		sendMessageIcon = (ImageView) findViewById(R.id.send_message_button);
		makeCallButton = (ImageView) findViewById(R.id.make_call_button);
		avatarImage = (ImageView) findViewById(R.id.avatar_image);
		// member may be null here; each use below checks for null.
		sendMessage = (Button) findViewById(R.id.send_message);

		// 设置不能发送消息给自己
		if (member != null && member.getEccode().equals(app.userId)
				&& member.getMemberMobile().equals(app.userPhone)) {
			// Both the eccode and the mobile must match the logged-in user's id and phone for the
			// button to hide; a member that matches only one of them still gets the button.
			sendMessage.setVisibility(View.GONE);
		} else {
			sendMessage.setVisibility(View.VISIBLE);
		}

		// 绑定点击监听
		bindClicks();

		// 初始化数据
		fillData();
	}

	/**
	 * <p>绑定点击监听</p><br>
	 */
	private void bindClicks() {
		clickListener = new DetailClickListener(this);
		sendMessage.setOnClickListener(clickListener);
		callPhoneText.setOnClickListener(clickListener);
	}

	/**
	 * <p>填充数据</p><br>
	 */
	private void fillData() {
		// With no member nothing is filled in, and any empty field keeps the text from the layout.
		if (member != null) {
			if (!StringUtils.isEmpty(member.getMemberName())) {
				personNameText.setText(member.getMemberName());
			}
			if (!StringUtils.isEmpty(member.getGroupName())) {
				departmentText.setText(member.getGroupName());
			}
			if (!StringUtils.isEmpty(member.getMemberMobile())) {
				phoneText.setText(member.getMemberMobile());
			}
			if (!StringUtils.isEmpty(member.getJobName())) {
				dutyText.setText(member.getJobName());
			}
			// A stored avatar URL is loaded directly; otherwise loadAvatar is given the member's
			// mobile and eccode instead.
			if (!StringUtils.isEmpty(member.getAvatar())) {
				AppUtils.loadImageWithType(this, member.getAvatar(),
						avatarImage, 0);
			} else {
				AppUtils.loadAvatar(this, avatarImage, member.getMemberMobile(),
						member.getEccode(), false);
			}
		}
	}

	/**
	 * <p>将个人信息包装成ZwyMember，用于与联系人选择结果一起传递</p><br>
	 * 
	 * @return
	 */
	private ZwyMember buildSelfMember() {
		// Wraps the logged-in user's PersonalInfo from the database as a ZwyMember.
		// Integer.valueOf throws NumberFormatException if the stored member id is not numeric.
		PersonalInfo info = app.databaseHelper.getPersonalInfo();
		ZwyMember member = new ZwyMember();
		member.setMemberId(Integer.valueOf(info.getInfo().getMemberid()));
		member.setMemberName(info.getInfo().getUserName());
		member.setJobName(info.getInfo().getDutyname());
		member.setMemberMobile(info.getPhone());
		member.setPinyin("");
		member.setPinyinnember("");
		member.setIsEc(1);
		member.setAvatar(info.getInfo().getAvatar());
		member.setEccode(info.getEccode());
		return member;
	}

	/**
	 * <p>进入与该联系人的会话</p><br>
	 */
	final void send() {
		if (member != null) {
			Intent in;
			// 添加参数
			int from = -1;
			Bundle bundle = getIntent().getExtras();
			if (bundle != null && bundle.containsKey("from")) {
				from = bundle.getInt("from");
			}

			in = new Intent(this, ConversationDetailActivity.class);

			// The order is kept: the current user is at index 0 and the shown member at index 1 of
			// the "recivelist" extra.
			ArrayList list = new ArrayList();
			// 自己
			list.add(buildSelfMember());
			// 被点击的会话成员
			list.add(member);
			in.putExtra("recivelist", list);
			in.putExtra("from", from);

			// The detail screen is finished right after the conversation starts, so going back
			// from the conversation skips it.
			startActivity(in);
			// 关闭当前页面
			finish();
		}
	}

	/**
	 * <p>重写Activity.onCreate()</p><br>
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// member must be read from the intent before initContent, which reads it.
		setContentView(R.layout.dialogue_contacts_detail);

		// 获取查看的联系人
		member = (ZwyMember) getIntent().getSerializableExtra("contacts");
		// Falls back to the generic contacts title when the member or its name is missing.
		if (member != null && !StringUtils.isEmpty(member.getMemberName())) {
			AppUtils.setTitleText(this, member.getMemberName());
		} else {
			AppUtils.setTitleText(this, getString(R.string.contacts_title));
		}

		// 绑定导航监听
		AppUtils.bindBackButtons(this);

		// 初始化内容
		initContent();
	}
}
