/*
 * Add-contact screen that reads a name and a phone from two text fields and checks that both are
 * non-empty. It then hands the insert to AddContactTask on a shared thread pool. Progress and
 * closing come back through AddContactHandler, which must exist before any task runs, so initViews
 * creates it first.
 */
package com.torbelor.zwy.module.zwy_address_book.localcontact;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * 当前类注释:新增联系人
 * 
 */
@SuppressLint("HandlerLeak")
public class AddLocalContactActivity extends BaseActivity implements View.OnClickListener {

	TextView nameText;
	TextView phoneText;

	AppDatabase contactDao;
	AddContactHandler handler;

	/**
	 * 初始化UI
	 */
	void initViews() {
		// Created here on the main thread, so the task's messages are handled on the main thread,
		// where dialogs and finish can run.
		handler = new AddContactHandler(this);
		nameText = (TextView) findViewById(R.id.person_name_text);
		phoneText = (TextView) findViewById(R.id.phone_text);

		contactDao = new AppDatabase(this);

		// The save action is wired to the view with id make_call_button.
		findViewById(R.id.make_call_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.make_call_button:
			saveContact();
			break;
		}
	}

	/**
	 * 保存联系人
	 */
	private void saveContact() {
		String name = nameText.getText().toString();
		String phone = phoneText.getText().toString();
		
		// Name is checked before phone, so with both empty only the name toast appears.
		if (StringUtils.isEmpty(name)) {
			ToastUtils.showToast(this, this.getString(R.string.name_cant_be_null));
		
		}else if (StringUtils.isEmpty(phone)) {
			ToastUtils.showToast(this, this.getString(R.string.phonenum_cant_be_null));
		}else {
			ThreadPoolManager.getInstance().executor.execute(new AddContactTask(this, name, phone));
		}

	}
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_localcontact);

		AppUtils.setTitleText(this, "新增联系人");
		AppUtils.bindBackButtons(this);

		initViews();

	}
}
