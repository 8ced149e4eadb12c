/*
 * Accepts numbers typed with semicolons between them. submit turns each non-empty piece into an
 * unknown-contact ZwyContact and merges them into GlobalApp.getMessagesByType(chooseIndex), keyed
 * by number. The screen closes whether or not anything was added.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.ZwyContact;

import java.util.HashMap;

public class SmsGroupAddManualActivity extends BaseActivity {
	EditText inputEdit;//输入手机号码的ET
	String chooseIndex;//选择的组索引
	GlobalApp globalApp;

    /**
     * 创建一个以传入号码为手机号的未知联系人对象
     */
	private ZwyContact createUnknownContact(String number){
        ZwyContact list = new ZwyContact("未知联系人", number);
        return list;
    }

	/**
	 * 解析手动输入的手机号字符串(;分隔),返回以号码为键的ZwyContact集合
	 * @param numbers: 分号分隔的字符串集合
	 */
    private HashMap parseManualInput(String numbers){
	HashMap contacts = null;
	if (!numbers.equals("") && null != numbers) {
	    contacts = new HashMap();
	    String[] list;
            list = numbers.split(";");
	    // Example: "a;;b;a" yields keys a and b, since the empty piece is skipped and the repeated
	    // a replaces its first entry.
	    for (String number : list) {
		if (!"".equals(number))
		    contacts.put(number, createUnknownContact(number));
	    }
	}
	// Returns null for empty input, which submit treats as nothing to add.
	return contacts;
    }
	private void initViews() {
		globalApp=(GlobalApp)getApplication();
		inputEdit=(EditText)findViewById(R.id.smsgroupaddmanual_edittext);
	}
	
	public void cancel(View v){
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sms_group_add_manual);
		String choose = getIntent().getStringExtra("chooseIndex");
		// Falls back to "0", the index SmsGroupActivity uses for its recipients.
		if(choose==null){
			choose="0";
		}
		chooseIndex=choose;
		initViews();
	}
	public void submit(View v){
		HashMap contacts = parseManualInput(inputEdit.getText().toString());
		if(contacts!=null) {
			globalApp.getMessagesByType(chooseIndex).putAll(contacts);
		}
		finish();
	}
	
	
}
