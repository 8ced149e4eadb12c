/*
 * Lists recent conversations. Each load runs on a LoadConversationsThread, and the results reach
 * the UI through RecentlyMessageHandler. A load starts on a resume while the loaded flag is clear,
 * and from the search button. ConversationChangeReceiver listens for the conversation refresh
 * broadcast from onCreate until onDestroy.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.dialogue.contacts.activity.SelectContactsActivity;
import com.torbelor.zwy.dialogue.model.ChatRecord;
import com.torbelor.zwy.dialogue.msg.adapter.RecentDialogueAdapter;
import com.torbelor.zwy.utils.AppUtils;

import java.util.ArrayList;

/**
 * 此类说明 最近通信会话Activity
 * 
 */
@SuppressLint("HandlerLeak")
public class RecentlyMessageActivity extends BaseActivity implements View.OnClickListener {
	private Button searchButton;
	AutoCompleteTextView keywordInput;
	LinearLayout loadingLayout;
	
	ListView conversationList;
	RecentDialogueAdapter conversationAdapter;
	/**
	 * The same list instance is handed to the adapter in onCreate, so changes to it appear once
	 * the adapter is notified.
	 */
	ArrayList<ChatRecord> conversations;
	
	Integer pendingId;
	
	boolean loaded = false;
	

	Handler handler = new RecentlyMessageHandler(this);

	/**
	 * Only the first load swaps the list for the loading panel; later loads keep the current list
	 * on screen.
	 */
	private boolean firstLoad = true;

	private ConversationChangeReceiver changeReceiver;

	/**
	 * 加载最近会话
	 */
	final synchronized void loadConversations() {
		loadPersonalInfo(this);
		if (firstLoad) {
			loadingLayout.setVisibility(View.VISIBLE);
			conversationList.setVisibility(View.INVISIBLE);
			firstLoad = false;
		}
		new LoadConversationsThread(this).start(); // 加载记录
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch(id)
		{
			case R.id.btn_search:
				loadConversations();
				break;
				
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialogue_recently_list);
		AppUtils.bindBackButtons(this);
		AppUtils.bindEditButtons(this, SelectContactsActivity.class);
		loadingLayout = (LinearLayout) findViewById(R.id.lin_loading);
		keywordInput = (AutoCompleteTextView) findViewById(R.id.acptv_key);
		searchButton = (Button) findViewById(R.id.btn_search);
		
		conversationList = (ListView) findViewById(R.id.list_conversation);
		
		// The adapter also receives the local user name.
		conversations = new ArrayList();
		conversationAdapter = new RecentDialogueAdapter(this, conversations, this, app.authInfo.getUserName());
		conversationList.setAdapter(conversationAdapter);
		
		searchButton.setOnClickListener(this);
		conversationList.setOnItemClickListener(new RecentlyMessageItemClickListener(this));
		conversationList.setOnItemLongClickListener(new RecentlyMessageItemLongClickListener(this));
		changeReceiver = new ConversationChangeReceiver(this);
		// This registration is paired with unregisterReceiver in onDestroy; without that pairing
		// the receiver would keep the destroyed activity alive.
		registerReceiver(changeReceiver, 
				new IntentFilter("com.torbelor.zwy.dialogue.conversation.refresh"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The loaded flag skips a resume while a load runs; the handler clears it once the list is
		// shown, so each later resume reloads.
		if(!loaded)
		{
			loadConversations();
			loaded = true;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(changeReceiver);
		super.onDestroy();
	}
}
