/*
 * Runs the employee tab. It shows employees in a select-all list and keeps ticked rows in a
 * selected list registered in the application's items. Each resume reloads the list from page 1.
 * Before reloading, onResume checks the tab activity's intent for the hand-off extras set by the
 * department tab and, when they are present, takes the department code from them.
 */
package com.torbelor.zwy.module.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.addressbook.adapter.SelectAllContactAdapter;
import com.torbelor.zwy.utils.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressBookEmployeeActivity extends BaseActivity implements DepartSelectionListener{
	protected SelectAllContactAdapter adapter;
	CusListView listView;
	
	protected Integer totalPages;
	protected AutoCompleteTextView keywordView;
	
	List<Map<String, String>> contacts = new ArrayList<Map<String, String>>();
	public List<Map<String, String>> selected = new ArrayList<Map<String, String>>();
	String keyword = null;
	protected Integer page = 1;
	GlobalApp globalApp;
	
	//有组织架构传来的部门id时，改值
	String departCode = "0";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_addressbook);
		globalApp = (GlobalApp) getApplication();
		globalApp.items.add(selected);
		
		this.listView = (CusListView)this.findViewById(R.id.list_goverments);
		this.keywordView = (AutoCompleteTextView)this.findViewById(R.id.acptv_key);
		listView.setAdapter(adapter);
		adapter = new SelectAllContactAdapter(AddressBookEmployeeActivity.this,contacts,selected);
		adapter.setOnItemCheckListener(new EmployeeCheckListener(this));
		listView.setAdapter(adapter);
		
		listView.setOnPageChangeLinstener(new PagingLoadListener(this));
		listView.setOnItemClickListener(new EmployeeItemClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = this.getParent().getIntent();
		boolean getCurrentContacts = intent.getBooleanExtra("KEY_GET_CURRENT_CONTACTS", false);
		if(getCurrentContacts){
			// Set only when the flag is true; otherwise departCode keeps its last value, "0" on
			// the first resume.
			departCode = intent.getStringExtra("KEY_DEPART_CODE");
		}
		
		// Old rows are dropped and the list refreshed before the load, so a resume does not keep
		// showing the previous rows.
		contacts.clear();
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		// The search text and page are reset because the load below always runs unfiltered from
		// page 1.
		this.keywordView.setText("");
		page = 1;
		loadEmployees(null);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	void loadEmployees(String keyword){
		new EmployeeLoadTask(AddressBookEmployeeActivity.this).execute(keyword);
	}
	public void resetIntent(String module){
		Intent intent = this.getParent().getIntent();
		intent.putExtras(new Bundle());
		intent.removeExtra("KEY_GET_CURRENT_CONTACTS");
		intent.removeExtra("KEY_DEPART_CODE");
		this.getParent().setIntent(intent);
	}
	
	@Override
	public void onPreDepart(View sender) {
		
	}
	
	@Override
	public void onClearSelecteAll(View sender) {
		adapter.deselectAll();
	}
	
	/**
	 * Same rule as the department tab: only "0" counts as unselected, so a row being ticked is
	 * added once to selected and an unticked one is removed; rows without the key are ignored.
	 */
	public void toggleSelection(List list, int index) {
		Map entry = (Map)list.get(index);
		if(entry.containsKey("KEY_CONTACT_SELECTED")){
			if(new StringBuilder(String.valueOf((String)entry.get("KEY_CONTACT_SELECTED"))).toString().equals("0")){
				entry.put("KEY_CONTACT_SELECTED", "1");
				//已存在时不重复添加
				if (!selected.contains(entry)) {
					selected.add(entry);
				}
			}else{
				entry.put("KEY_CONTACT_SELECTED", "0");
				selected.remove(entry);
			}
		}
	}
	
	@Override
	public void onSelecteAll(View sender) {
		adapter.selectAll();
	}
	
	
	@Override
	public void onSubmit(View sender) {
		// Strips the hand-off extras from the tab activity's intent, which the tab activity then
		// returns as the result.
		resetIntent("employ");
	}
	
	
	/**
	 * Resets to page 1 and loads with the typed text, or with null when the field is empty.
	 */
	public void search(View v) {
		page = 1;
		keyword = keywordView.getText().toString();
		contacts.clear();
		ProgressDialogHelper.getInstance().showProgressDialog(AddressBookEmployeeActivity.this,
				"正在查询..", true);  
		if (!TextUtils.isEmpty(keyword)) {
			loadEmployees(keyword);
		} else{
			loadEmployees(null);
		}
	}
	
}
