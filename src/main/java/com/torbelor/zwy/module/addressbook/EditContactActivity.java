/*
 * Builds a contact list from AppUtils.mergeContactsAndGroups over app.getMessagesByType(groupId),
 * with group rows selectable and every row selected from the start. onCreate must request the
 * no-title feature before setContentView. initViews must run before bindListeners, because the
 * listeners are attached to the views it looks up.
 */
package com.torbelor.zwy.module.addressbook;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.module.zwy_address_book.sms_group.GroupContactAdapter;
import com.torbelor.zwy.utils.AppUtils;

import java.util.ArrayList;

public class EditContactActivity extends BaseActivity {

	private ListView list;

	private Button checkAllButton;
	private Button submitButton;
	
	GroupContactAdapter contactAdapter;

	String groupId = "0";
	
	private void initViews() {
		ArrayList groups = new ArrayList();
		// groups is a new list filled from the merge, so the adapter holds its own list rather
		// than the one returned by mergeContactsAndGroups.
		groups.addAll(AppUtils.mergeContactsAndGroups(app.getMessagesByType(groupId), app.databaseHelper,
				app));
		contactAdapter = new GroupContactAdapter(this,groups);
		contactAdapter.setAllowGroupSelect(true);
		contactAdapter.selectAll();
		list = (ListView) this.findViewById(R.id.list);
		list.setDivider(null);
		checkAllButton = (Button) findViewById(R.id.edit_contact_check_all);
		submitButton = (Button) findViewById(R.id.edit_contact_submit);
		list.setAdapter(contactAdapter);
	}
	
	private void bindListeners() {
		list.setOnItemClickListener(new ContactItemClickListener(this));
		checkAllButton.setOnClickListener(new ContactListClickListener(this));
		submitButton.setOnClickListener(new UncheckedContactsClickListener(
				this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_contact);
		this.initViews();
		this.bindListeners();
	}
}
