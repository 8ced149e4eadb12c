/*
 * Runs the department tab. It loads department rows into a multi-choice list and lets the user
 * tick rows into a selected list, which is also registered in the application's items. A tap or a
 * long press records the row position. The context menu then either hands that department to the
 * employee tab through the parent's intent, or drills into its sub-departments. Drilling pushes
 * the id onto a history list, and onPreDepart pops it to go back up.
 */
package com.torbelor.zwy.module.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.addressbook.adapter.MultiChoiceContactAdapter;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressBookDepartActivity extends BaseActivity implements DepartSelectionListener{

	CusListView listView;
	protected AutoCompleteTextView keywordView;
	/**
	 * page and pageCount are read and advanced by DepartPageListener, which loads the next page
	 * only while page is below pageCount.
	 */
	protected int page = 1;
	protected int pageCount = 0;
	String keyword = null;
	protected Handler handler = new Handler();
	/**
	 * Department ids visited, oldest first; the last entry is the department being shown.
	 */
	private List history = new ArrayList();
	List departs = new ArrayList();
	public List<Map<String, String>> selected = new ArrayList<Map<String, String>>();
	private String currentDepartId = "0";
	MultiChoiceContactAdapter adapter;
	protected GlobalApp globalApp;
	
	//记录列表上下文菜单所选中的位置
	int position = 0;
	
	public void pushHistory(String code){
		history.add(code);
	}
	
	/**
	 * Flips the KEY_CONTACT_SELECTED flag of the row at index and keeps selected in step; rows
	 * without that key are left alone. Only the value "0" counts as unselected, so any other
	 * value, including a null one read as "null", is treated as ticked and switched to "0".
	 */
	public void toggleSelection(List list,int index){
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
	
	public void loadDeparts(String keyword){
		new DepartLoadTask(AddressBookDepartActivity.this,currentDepartId).execute(keyword);
	}
	
	/**
	 * Removes the two hand-off extras from the tab activity's intent, so the intent it returns as
	 * the result on submit no longer carries them.
	 */
	public void resetIntent(String module){
		Intent intent = this.getParent().getIntent();
		intent.putExtras(new Bundle());
		intent.removeExtra("KEY_GET_CURRENT_CONTACTS");
		intent.removeExtra("KEY_DEPART_CODE");
		this.getParent().setIntent(intent);
	}

	/**
	 * Drops the current department and returns the one below it, or "-1" when only the root is
	 * left. Example: history ["0","12"] becomes ["0"] and "0" is returned; with ["0"] nothing is
	 * removed and "-1" comes back.
	 */
	public String popDepartHistory() {
		String departid = "-1";
		if (history.size() >= 2) {
			history.remove(history.size() - 1);
			departid = (String) history.get(history.size() - 1);
		}
		return departid;
	}
	
	@Override
	public void onClearSelecteAll(View sender) {
		adapter.deselectAll();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Intent intent = new Intent();
		// position was set by the click or long-click listener; the bound check skips the action
		// if the list has shrunk since.
		if (position < departs.size()) {
			String departId = (String) ((Map)departs.get(position)).get("KEY_CONTACT_ID");
			switch (item.getItemId()) {
			case R.id.menu_contacts_viewCurrentEmps:
				// The employee tab's onResume reads these two extras from the parent's intent, so
				// they must be set before switching to tab 1.
				intent.putExtra("KEY_GET_CURRENT_CONTACTS", true);
				intent.putExtra("KEY_DEPART_CODE", departId);
				getParent().setIntent(intent);
				AddressBookTabActivity.tabHost.setCurrentTab(1);
				
				
				break;

			case R.id.menu_contacts_viewLowerDeparts:
				
				currentDepartId = departId;
				pushHistory(currentDepartId);
				departs.clear();
				adapter.notifyDataSetChanged();
				loadDeparts(keyword);
				break;
			default:
				break;
			}
		}
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_addressbook);
		globalApp = (GlobalApp) getApplication();
		globalApp.items.add(selected);
		
		// Seeds the history with the root so popDepartHistory has a bottom entry.
		history.add(currentDepartId);
		
		listView = (CusListView) this.findViewById(R.id.list_goverments);
		listView.setOnItemClickListener(new DepartItemClickListener(this));
		registerForContextMenu(listView);
		
		keywordView = (AutoCompleteTextView)findViewById(R.id.acptv_key); 
		keywordView.setOnClickListener(new DepartSearchClickListener(this));
		
		adapter = new MultiChoiceContactAdapter(this,departs,selected);
		adapter.setOnItemCheckListener(new DepartCheckListener(this));
		listView.setAdapter(adapter);
		//启用长按点击
		listView.setOnItemLongClickListener(new DepartItemLongClickListener(this));
		listView.setOnCreateContextMenuListener(new DepartContextMenuListener(this));
		listView.setOnPageChangeLinstener(new DepartPageListener(this));
		loadDeparts(keyword);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onPreDepart(View sender) {
		currentDepartId = popDepartHistory();
		if (currentDepartId.equals("-1")) {
			ToastUtils.showToast(AddressBookDepartActivity.this,getString(R.string.no_pre_depart));
		}else{
			departs.clear();
			adapter.notifyDataSetChanged();
			loadDeparts(null);
		}
	}
	
	@Override
	public void onSelecteAll(View sender) {
		adapter.selectAll();
	}
	
	@Override
	public void onSubmit(View sender) {
		resetIntent("depart");
	}
	
	/**
	 * Restarts from page 1 with the typed text; an empty field loads with a null keyword, as the
	 * unfiltered list does.
	 */
	public void search(View v) {
		page = 1;
		keyword = keywordView.getText().toString();
		departs.clear();
		ProgressDialogHelper.getInstance().showProgressDialog(AddressBookDepartActivity.this,
				"正在查询..", true);  
		if (!TextUtils.isEmpty(keyword)) {
			loadDeparts(keyword);
		} else{
			loadDeparts(null);
		}
	}
	
}
