/*
 * Detail screen for auditing one mail. onCreate sets the shared detail layout, the audit title and
 * back buttons, then fills the views from the intent and loads the audit types into the spinner.
 * It then wires the spinner, recipient field, submit button and voice button. onActivityResult
 * shows the contact picked with request code 101, whose number stays in contactTelBuffer for
 * AuditSubmitTask.
 */
package com.torbelor.zwy.module.mailbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.view.NiceDialog;

import java.util.List;
import java.util.Map;

/**
 * 公共邮箱质询处理界面
 * 
 */
public class MailboxInterrogateDetail extends MailboxDetailBase {

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 调用选择联系人的界面
		if (101 == requestCode && resultCode == Activity.RESULT_OK) {

			if (data == null) {
				return;
			}
			contactNameBuffer = new StringBuilder("");
			contactTelBuffer = new StringBuilder("");
			// Only the first picked contact is read; a missing or empty list leaves both buffers
			// empty.
			List resultList = data.getExtras().getParcelableArrayList("KEY_RESULT_EMP_LIST");
			// 获取选择的联系人信息，并显示
			if (resultList != null && resultList.size() != 0 && !resultList.isEmpty()) {
				Map<String, String> map = (Map<String, String>) resultList.get(0);
				contactNameBuffer.append(map.get("KEY_CONTACT_NAME"));
				contactTelBuffer.append(map.get("KEY_CONTACT_TEL"));
			}
			// Picking the user's own number shows a dialog instead of filling the field, yet the
			// number remains in contactTelBuffer.
			if (globalApp.userPhone.equals(contactTelBuffer.toString())) {
				NiceDialog dialog = new NiceDialog(MailboxInterrogateDetail.this, getString(R.string.info_office_messgae), 0);
				dialog.show();
			} else {
				personEdit.setText(contactNameBuffer.toString());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because readIntentAndBindViews looks up the views it
		// fills.
		setContentView(R.layout.mailbox_detail);
		
		AppUtils.setTitleText(this,getString(R.string.btn_main_audit));
		AppUtils.bindBackButtons(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		initViews();
		bindListeners();
		bindVoiceButton();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		readIntentAndBindViews();
		// Unlike the handling screen, the idea line stays visible here.
		String[] types = typeOptions();
		spinnerAdapter = new ArrayAdapter<String>(this, R.layout.myspinner_text, types);
		typeSpinner.setAdapter(spinnerAdapter);
	}

	private void bindListeners() {
		typeSpinner.setOnItemSelectedListener(new InterrogateTypeSelectedListener(this));

		// 选择联系人
		personEdit.setOnClickListener(new InterrogateRecipientClickListener(this));

		// 提交信息
		submitButton.setOnClickListener(new InterrogateSubmitClickListener(this));
	}

	private String[] typeOptions() {

		String phoneType = this.globalApp.databaseHelper.getPersonalInfo().getInfo().getEcsystem();
		String[] options;

		// Only an ecsystem value of exactly "local" selects the local audit types; every other
		// value gets the allnet set.
		if (phoneType.equals("local")) {
			options = getResources().getStringArray(R.array.mail_audit_type);
		} else {
			options = getResources().getStringArray(R.array.mail_audit_type_allnet);
		}
		return options;
	}
}
