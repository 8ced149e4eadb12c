/*
 * Detail screen for one local contact, filled from the name, phone and contact_id extras. The edit
 * button toggles between viewing and editing: the first press enables the fields, and the second
 * validates the changes and writes them through AppDatabase. Progress and the outcome are reported
 * to SaveContactHandler by message. The call and message buttons use the phone number received in
 * the intent, not the edited text.
 */
package com.torbelor.zwy.module.zwy_address_book.localcontact;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.zwy_address_book.sms_single.sms.ThreadDetailListActivity;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * 当前类注释:本地联系人详细信息
 * 
 */
@SuppressLint("HandlerLeak")
public class LocalContactsDetailActiviyy extends BaseActivity implements
		View.OnClickListener {

	TextView nameText;
	TextView phoneText;
	TextView callButton;
	ImageButton editButton;

	String name;
	String phone;
	String contactId;

	boolean editing = false;

	SaveContactHandler saveHandler;

	private AppDatabase contactDao;

	Intent intent;

	/**
	 * Cleared when the intent's phone is exactly empty, which ContactItemClickListener sends for
	 * contacts without numbers, and passed on to the update.
	 */
	private boolean hasPhone = true;

	/**
	 * 设置编辑状态，使联系人详细信息可编辑和更改
	 * 
	 * @param editMode
	 */
	private void setEditMode(boolean editMode) {
		nameText.setEnabled(editMode);
		phoneText.setEnabled(editMode);

		// The editing flag decides whether the next edit-button press saves or enters edit mode.
		editing = editMode;
		if (editMode) {
			editButton.setBackgroundResource(R.drawable.title_save_selector);
			callButton.setVisibility(View.GONE);
		} else {
			editButton.setBackgroundResource(R.drawable.title_edit_selector);
			callButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化UI
	 */
	private void initViews() {
		contactDao = new AppDatabase(this);
		saveHandler = new SaveContactHandler(this);

		nameText = (TextView) findViewById(R.id.person_name_text);
		nameText.setText(name);
		phoneText = (TextView) findViewById(R.id.phone_text);
		phoneText.setText(phone);
		callButton = (TextView) findViewById(R.id.phone_callbtn);

		editButton = (ImageButton) findViewById(R.id.title_edit_image);
		editButton.setOnClickListener(this);

		// Rows of the shared layout that this screen does not fill are hidden.
		findViewById(R.id.department_divider_line2).setVisibility(View.GONE);

		findViewById(R.id.duty_divider_line3).setVisibility(View.GONE);

		findViewById(R.id.department_layout).setVisibility(View.GONE);
		findViewById(R.id.department_divider_line3).setVisibility(View.GONE);

		findViewById(R.id.duty_layout).setVisibility(View.GONE);

		findViewById(R.id.phon_cornet).setVisibility(View.GONE);

		findViewById(R.id.send_message_button).setOnClickListener(this);
		
		findViewById(R.id.make_call_button).setOnClickListener(this);

		findViewById(R.id.phone_callbtn).setOnClickListener(this);
		
		setEditMode(false);

	}

	/**
	 * 保存修改后的联系人
	 */
	private void saveContact() {
		String newName = nameText.getText().toString();
		String newPhone = phoneText.getText().toString();
		// Name is checked before phone. If neither differs from the intent values, nothing is
		// saved and the screen stays in edit mode.
		if (StringUtils.isEmpty(newName)) {
			ToastUtils.showToast(this,
					this.getString(R.string.name_cant_be_null));
		} else if (StringUtils.isEmpty(newPhone)) {
			ToastUtils.showToast(this,
					this.getString(R.string.phonenum_cant_be_null));
		} else if (name.equals(newName) && phone.equals(newPhone)) {

		} else {

			MessageUtils.sendMessage(saveHandler, 0,
					null);

			// The update runs on the calling thread, which for a click is the UI thread. contactId
			// must parse as a decimal long, or parseLong throws NumberFormatException.
			int effects = contactDao.updateRecordByContext(this, Long
					.parseLong(contactId), newName, newPhone,hasPhone);

			LogUtils.logDebug("wk","修改联系人保存 = " + "contact_id " + contactId 
					+ " name " + newName + " phone " + newPhone);

			// One or more affected rows counts as success (what 1, then finish). Zero gives what
			// 2, a failure toast, and the screen stays in edit mode.
			if (effects >= 1) {
				MessageUtils.sendMessage(saveHandler,
						1, null);
			} else {
				MessageUtils.sendMessage(saveHandler,
						2, null);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.title_edit_layout:
		case R.id.title_edit_image:
			if (editing) {
				saveContact();
			} else {
				setEditMode(true);
			}
			break;
		case R.id.make_call_button:
			// ACTION_CALL dials at once and needs the CALL_PHONE permission; it uses the phone
			// from the intent.
			intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
			startActivity(intent);
			break;
		case R.id.send_message_button:
			// The message screen receives the original phone and name extras.
			intent = new Intent(LocalContactsDetailActiviyy.this,
					ThreadDetailListActivity.class);
			
			intent.putExtra("phone", phone);
			intent.putExtra("name", name);
			startActivity(intent);
			
			break;
		case R.id.phone_callbtn:
			intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_detail_and_edit);

		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		phone = intent.getStringExtra("phone");
		
		// A missing phone extra is null, not "", so in that case hasPhone stays true.
		if ("".equals(phone)) {
			hasPhone = false;
		}
		
		contactId = getIntent().getStringExtra("contact_id");

		AppUtils.setTitleText(this, name);
		AppUtils.bindBackButtons(this);

		initViews();
	}
}
