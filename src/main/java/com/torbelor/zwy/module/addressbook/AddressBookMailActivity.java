/*
 * Single-choice contact picker backed by the local member database. On create it reads the
 * caller's extras. It then either starts the job built by ActionConstants, handing it the refresh
 * receiver, or loads members at once. A text watcher on the keyword field is attached for further
 * input. loadLocalMembers turns database rows into UserInfo entries, and selectSingle keeps one
 * row flagged and mirrored in selected.
 */
package com.torbelor.zwy.module.addressbook;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.entity.UserInfo;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.module.addressbook.adapter.SingleChoiceContactAdapter;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.view.ActionConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddressBookMailActivity extends BaseActivity{

	protected AutoCompleteTextView keywordView;
	private ListView listView;
	private Button submitButton;
	List members = new ArrayList();
	protected Integer page = 1;
	
	/**
	 * Defaults to "0"; it is replaced by the GET_CURRENT_CONTACTS extra when the caller sets
	 * KEY_GET_CURRENT_CONTACTS.
	 */
	String keyword = "0";

	boolean singleMode;
	
	ArrayList selected;
	private int userType = 0;
	protected SingleChoiceContactAdapter adapter;
	private GlobalApp globalApp;

	private BroadcastReceiver receiver = new MailRefreshReceiver(
			AddressBookMailActivity.this);
	/**
	 * Queries the table named "member_" plus getEccode(), using "" as the name filter when keyword
	 * is null. It copies mobile, name and group of each ZwyMember into a UserInfo. It returns null
	 * only when the query returns null; no matches give an empty array.
	 */
	UserInfo[] loadLocalMembers(String keyword){
		PersonalInfo mail = globalApp.databaseHelper.getPersonalInfo();
		ArrayList members;
		if(keyword == null){
			members = globalApp.databaseHelper.queryByNameFlag("member_"+ mail.getEccode(), "", true);
		}else{
			members = globalApp.databaseHelper.queryByNameFlag("member_"+ mail.getEccode(),keyword, true);
		}
		if(members != null ){
			List list = new ArrayList();
			for (ZwyMember member:(ArrayList<ZwyMember>) members) {
				UserInfo info = new UserInfo();
				info.setUsernumber(member.getMemberMobile());
				info.setUserName(member.getMemberName());
				info.setGroupname(member.getGroupName());
				list.add(info);
			}
			UserInfo[] infos = (UserInfo[])list.toArray(new UserInfo[0]);;
			return infos;
		}else{
			return null;
		}
	}
	
	void loadMembers(String keyword){
		new MailLoadTask(AddressBookMailActivity.this).execute(keyword);
	}
	
	private void addSearchWatcher() {
		this.keywordView.addTextChangedListener(new MailSearchWatcher(AddressBookMailActivity.this));
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.screen_addressbook_single);
		this.getWindow().setSoftInputMode(
		WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		AppUtils.setTitleText(this, this.getString(R.string.addressbook_title));
		
		adapter = new SingleChoiceContactAdapter(AddressBookMailActivity.this,members);
		this.listView = (ListView) findViewById(R.id.list_goverments);
		this.keywordView = (AutoCompleteTextView)findViewById(R.id.acptv_key);
		submitButton = (Button) findViewById(R.id.btn_submit);
		singleMode = true;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MailItemClickListener(this));
		submitButton.setOnClickListener(new MailSubmitClickListener(this));

		
		boolean getCurrentContacts = this.getIntent().getBooleanExtra("KEY_GET_CURRENT_CONTACTS", false);
		userType = this.getIntent().getIntExtra("KEY_USER_TYPE", 0);
		
		if(getCurrentContacts){
			keyword = this.getIntent().getStringExtra("GET_CURRENT_CONTACTS");
		}
		members.clear();
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		this.keywordView.setText("");
		
		// globalApp must be set before the table check below and before any loadLocalMembers call,
		// since both read databaseHelper from it.
		globalApp = (GlobalApp) getApplication();
		addSearchWatcher();
		
		// With no rows in the group table, the ActionConstants job is started with the refresh
		// receiver; only otherwise are members loaded here.
		if (globalApp.databaseHelper.getTableCount("group_"
				+ globalApp.userId) <= 0) {
			ActionConstants.create(this, globalApp.databaseHelper,
					receiver).start();
		} else {
			loadMembers(null);
		}
		
		
	}

	public void search(View v) {
	}
	
	/**
	 * Clears the flag on every row, flags the chosen one and replaces selected with a new
	 * one-element list. Example: picking index 2 of three rows leaves flags "0","0","1" and
	 * selected holding the third row. index must be valid, since the row is fetched before the
	 * list checks.
	 */
	public void selectSingle(List list, int index) {
		Map entity = (Map)list.get(index);
		
			if(list != null && list.size() != 0 && !list.isEmpty()){
			for (Iterator it = list.iterator(); it.hasNext();) {
				Map item = (Map) it.next();
				item.put("KEY_CONTACT_SELECTED", "0");
			} 
			}
			entity.put("KEY_CONTACT_SELECTED", "1");
				selected = new ArrayList();
				selected.add(entity);
		
	}
	
	
}
