/*
 * Composes a new SMS to a chosen set of contacts or, in invitation mode, sends each contact an
 * invitation with its own code and reports the number-code pairs to the server. The selection
 * lives in the app's type "0" message list, which ContactListAdapter shows and
 * ContactCountRefresher reloads on every resume. A plain send goes through SmsSender with
 * SendResultCallback, which resets the form. An invitation send uses SilentSendCallback for each
 * message and InvitationSendTask, whose result reaches SendResultHandler on the main thread. The
 * shared selection is emptied when the screen is destroyed.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.zwy_address_book.sms_group.ContactListAdapter;
import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupAddDialogActivity;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.SmsSender;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.view.OptionListDialog;

import java.util.ArrayList;
import java.util.List;

public class NewThreadActivity extends BaseActivity implements View.OnClickListener {
	AlertDialog dialog;
	@SuppressLint("HandlerLeak")
	Handler sendResultHandler = new SendResultHandler(this);
	ContactListAdapter contactAdapter;
	TextView selectedCountText;
	AppDatabase selectionManager;
	TextView inputedCountText;
	EditText contentText;
	GlobalApp app32;
	private Button sendButton;
	private LinearLayout addPersonLayout;
	private ListView selectedPersonList;
	private Display display;
	private Handler handler;
	private int invitationMode;// 1 when opened to invite friends, otherwise 0

	private void initViews() {
		this.selectedCountText = (TextView) findViewById(R.id.selected_count_text);
		this.addPersonLayout = (LinearLayout) findViewById(R.id.add_person_linear_layout);
		this.selectedPersonList = (ListView) findViewById(R.id.selected_person_list);
		this.inputedCountText = (TextView) findViewById(R.id.inputed_count_text);
		this.contentText = (EditText) findViewById(R.id.content_text);
		this.sendButton = (Button) findViewById(R.id.send_button);

		this.display = getWindowManager().getDefaultDisplay();
		// The selected-contacts list gets full width and a quarter of the screen height, e.g. 200
		// px on an 800 px tall display.
		this.selectedPersonList.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, this.display.getHeight() / 4));
		// Caps the body at 350 characters, the same figure used as the denominator of the counter
		// text.
		this.contentText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(350) });
		// The counter is set by hand here because the text watcher is only attached later, in
		// bindListeners.
		if (this.invitationMode == 1) {
			String inform = "您好，您的朋友" + app.authInfo.getUserName() + "，邀请您下载政务易手机客户端，现在下载就能抽奖哦，活动详情见政务易网页。";
			this.contentText.setText(inform);
			this.inputedCountText.setText(this.contentText.getText().toString().length() + "/" + 350);
		}
	}

	private void bindListeners() {
		this.addPersonLayout.setOnClickListener(this);
		this.sendButton.setOnClickListener(this);
		this.contentText.addTextChangedListener(new MessageTouchListener(this));
	}

	/**
	 * Empties the app's type "0" selection and the adapter's contact list, redraws the list and
	 * resets the count label to 0; the dialog's third row and a successful plain send both call
	 * it.
	 */
	void clear() {
		this.app.getMessagesByType("0").clear();
		this.contactAdapter.getContacts().clear();
		this.contactAdapter.notifyDataSetChanged();
		this.selectedCountText.setText("0");
	}

	void initData() {
		// Created on the main thread, so the ContactCountRefresher posted from onResume runs
		// there.
		handler = new Handler();
		app32 = (GlobalApp) getApplication();
		selectionManager = app32.databaseHelper;

		// Built only once, so a repeated initData keeps the same adapter; its keyword is "0", the
		// same value passed to getMessagesByType in this screen.
		if (contactAdapter == null) {
			contactAdapter = new ContactListAdapter(this);
			contactAdapter.setKeyword("0");
		}

		this.selectedPersonList.setAdapter(contactAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.send_button:
			send();
			break;

		case R.id.add_person_linear_layout:
			// In invitation mode the source dialog is skipped and the picker opens directly on
			// "group", with "activity" carrying the mode.
			if (this.invitationMode == 1) {
				Intent intent = new Intent(this, SmsGroupAddDialogActivity.class);
				intent.putExtra("where", "group");
				intent.putExtra("eccanchek", true);
				intent.putExtra("activity", invitationMode);
				intent.putExtra("chooseIndex", "0");
				startActivity(intent);
			} else {
				// Row order here must stay in step with the indices 0 to 2 handled by
				// GroupDialogDismissListener.
				List<String> itemList = new ArrayList<String>();
				itemList.add("单位联系人");
				itemList.add("本地联系人");
				itemList.add("清空联系人");

				OptionListDialog dialog = new OptionListDialog(this, "选择联系人", itemList);
				dialog.show();
				dialog.setOnDismissListener(new GroupDialogDismissListener(this, dialog));
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thread_new);
		AppUtils.setTitleText(this, "新短信");
		AppUtils.bindBackButtons(this);

		// Any "activity" extra switches to invitation mode whatever its value; without extras the
		// screen stays in plain mode.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("activity")) {
				this.invitationMode = 1;
				AppUtils.setTitleText(this, "好友邀请");
			}
		}

		// Order matters: initViews reads invitationMode to preset the text, and initData
		// needs the list view found by initViews.
		initViews();
		initData();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if ((this.dialog != null) && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		// The selection is app-wide state, so clearing it here lets the next NewThreadActivity
		// start with no contacts.
		this.app.getMessagesByType("0").clear();
		GlobalApp.finishingActivities.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list and count are rebuilt from the shared selection 300 ms after every resume,
		// including the first one after onCreate.
		this.handler.postDelayed(new ContactCountRefresher(this), 300L);
	}

	/**
	 * Checks run in order: SIM present, body not empty, at least one contact; each failure shows a
	 * toast and nothing is sent.
	 */
	public void send() {
		if (StringUtils.isEmpty(DeviceUtils.getSimSerialNumber(this))) {
			ToastUtils.showToast(this, this.getString(R.string.no_sim_so_cannot_send_sms));
		} else {
			String messageBodyString = this.contentText.getText().toString();
			if (messageBodyString.equals("") || (messageBodyString == null)) {
				ToastUtils.showToast(this, this.getString(R.string.please_input_sms_content));
			} else {
				StringBuilder smsAddressBuiilder = new StringBuilder();

				List<ZwyContact> contacts = contactAdapter.getContacts();
				if ((contacts == null) || contacts.isEmpty()) {
					ToastUtils.showToast(this, this.getString(R.string.please_chose_accepte_person));
				} else if (this.invitationMode == 1) {
					// Spaces are stripped only for the digit check; the raw number is what gets
					// sent. Every number is checked before the dialog shows or any message goes.
					for (ZwyContact contact : contacts) {
						if (!TextUtils.isDigitsOnly(contact.getMoblie().replace(" ", ""))) {
							ToastUtils.showToast(this, this.getString(R.string.please_enter_right_mobile), 250);
							return;
						}
					}
					ProgressDialogHelper.getInstance().show(this, "正在发送...", false);
					SmsSender sender = SmsSender.getInstance(this);
					// codes is filled in the same order as contacts, so index i in both lists
					// belongs to the same person when the pairs are built below.
					List<String> codes = new ArrayList<String>();
					for (ZwyContact contact : contacts) {
						// Each contact gets a newly generated code inside its own message;
						// SilentSendCallback just returns true from shouldSend.
						String smsCheck = StringUtils.generateInvitationCode();
						codes.add(smsCheck);
						sender.send(contact.getMoblie(),
								contentText.getText().toString().trim()
										+ "您的邀请码为:[" + smsCheck + "]。下载地址：http://download.example/m  ",
								new SilentSendCallback(this));
					}

					// pairs each mobile number with its invitation code: "mobile:code,mobile:code"
					StringBuilder builder = new StringBuilder();
					for (int i = 0; i < contacts.size(); i++) {
						builder.append(contacts.get(i).getMoblie() + ":" + codes.get(i) + ",");
					}
					// Drops the trailing comma, e.g. "m1:c1,m2:c2," becomes "m1:c1,m2:c2";
					// contacts is non-empty here, so the builder holds at least one pair.
					builder.deleteCharAt(builder.length() - 1);

					PersonalInfo personalInfo = app.databaseHelper.getPersonalInfo();
					// The server report runs off the main thread; the task then signals
					// sendResultHandler, which closes this screen once the server has the pairs.
					ThreadPoolManager.getInstance().executor.execute(new InvitationSendTask(this, personalInfo, builder));
				} else {
					// Plain mode joins all numbers into one comma-separated address, e.g.
					// "m1,m2,m3", and hands it to a single SmsSender call.
					for (ZwyContact contact : contacts) {
						if (!TextUtils.isDigitsOnly(contact.getMoblie().replace(" ", ""))) {
							ToastUtils.showToast(this, this.getString(R.string.please_enter_right_mobile));
							return;
						} else {
							smsAddressBuiilder.append(contact.getMoblie());
							smsAddressBuiilder.append(",");
						}
					}

					// Removes the final comma; the contact list is non-empty, so at least one
					// number and comma are present.
					smsAddressBuiilder.deleteCharAt(smsAddressBuiilder.length() - 1);
					SmsSender sender = SmsSender.getInstance(this);
					sender.send(smsAddressBuiilder.toString(), "" + messageBodyString, new SendResultCallback(this));
				}
			}
		}
	}
}
