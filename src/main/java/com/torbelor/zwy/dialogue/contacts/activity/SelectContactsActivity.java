/*
 * Screen for picking contacts, either to open a group conversation or to return a member list to
 * the caller. SelectLoader loads members on a thread pool, fills allMembers or searchResults and
 * posts codes to SelectHandler. The handler builds the letter index, fills the adapters and
 * switches between the full list and the search list. Taps toggle checked members in
 * selectAdapter, and touches schedule AdapterRefreshTask to redraw the chosen-member strip and the
 * submit count. Confirming returns the checked members when requestCode is 4; otherwise it opens a
 * conversation with the current user placed first.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.dialogue.contacts.adapter.CheckableContactAdapter;
import com.torbelor.zwy.dialogue.customview.HorizonListView;
import com.torbelor.zwy.dialogue.msg.activity.ConversationDetailActivity;
import com.torbelor.zwy.dialogue.msg.activity.MembersListActivity;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.module.zwy_address_book.localcontact.LetterChangeListener;
import com.torbelor.zwy.module.zwy_address_book.localcontact.LetterListView;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 创建群组 选择联系人
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class SelectContactsActivity extends BaseActivity implements LetterChangeListener {


	private ListView contactsList;// 联系人列表框
	private ListView searchList;// 搜索结果列表框
	AutoCompleteTextView searchInput = null;// 搜索框
	private LetterListView letterList;// 侧边栏框
	TextView overlayText;// 界面上显示当前选择的字母
	private WindowManager windowManager;// 窗口
	private HideViewRunnable hideOverlayTask;// 清除在界面上显示的字母的任务
	CheckableContactAdapter selectAdapter;// 通讯录的Adapter
	CheckableContactAdapter searchAdapter;// 搜索到通讯录的Adapter
	// SelectLoader fills this in search mode, reusing the same list object, and SelectHandler code
	// 3 shows it in searchList.
	ArrayList searchResults;// 搜索到的结果集
	// Null until the first full load; once set, later non-search loads skip the database and reuse
	// this list.
	ArrayList allMembers;// 本地全部成员
	// SelectLoader clears this when a load starts, and SelectHandler sets it again for each
	// result. SelectSearchWatcher starts a keyword search only while it is true, so a new search
	// waits for the previous result.
	boolean dataReady;// 成员是否处理完成
	String searchKeyword = "";// 搜索框内容
	// Last scroll state reported by SelectScrollListener; a non-zero value makes the search
	// watcher stop the scroll before loading.
	int scrollState;
	// Maps a section letter to the index of the first member in allMembers with that letter;
	// SelectHandler code 1 fills it and onLetterChanged reads it.
	HashMap letterIndex;// ListView的index和字母的对应
	boolean listReady = false;
	// Created along with the activity, so it handles messages on the main thread even though the
	// loaders post to it from the pool.
	Handler handler = new SelectHandler(this);
	// Members passed in by the caller under "recivelist"; only their ids are used, through
	// memberIds.
	List receivedMembers;// 接收到的成员
	// -1 when the intent has no "requestcode"; 4 makes confirmSelection return the selection as a
	// result instead of opening a conversation.
	int requestCode;// 请求参数
	HorizonListView selectedList;// 选择成员区域
	Button submitButton;// 提交按钮
	// Ids of the members passed in, handed to selectAdapter as its selected ids;
	// ItemChoiceListener and SelectionToggleListener do not toggle those members.
	List memberIds;// id集合
	// SelectLoader fetches this once and then reuses it; its eccode names the group_ and member_
	// tables.
	PersonalInfo currentUser;
	GlobalApp app2;// App
	// Shared listener for the chosen-member strip; it must be set again every time the strip gets
	// a new adapter.
	AdapterView.OnItemClickListener itemClickListener = new SelectionToggleListener(
			this);// 条目点击事件
	private Button addButton;// 添啊加
	// Set to this activity in readIntentExtras and used as the context for every strip adapter.
	Activity hostActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialogue_select_contacts_activity_list);
		AppUtils.setTitleText(this, getString(R.string.contacts_title));
		addButton = (Button) findViewById(R.id.title_add_image);
		addButton.setVisibility(View.INVISIBLE);
		// Starting as true lets the search watcher accept text before any load has run.
		dataReady = true;
		app2 = (GlobalApp) getApplication();

		// The extras must be read before initViews, because it hands memberIds to selectAdapter.
		readIntentExtras();// 处理传递过来的数据
		initViews();// 初始化控件
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		contactsList = (ListView) findViewById(R.id.dialogue_contacts_list);// 联系人列表框
		searchList = (ListView) findViewById(R.id.dialogue_contacts_list_search);// 搜索结果列表

		searchResults = new ArrayList();// 搜索到的结果集
		// The two adapters are built the same way, except that the search adapter hides its
		// checkboxes.
		selectAdapter = new CheckableContactAdapter(this, app2, this,
				new ContactsHandler2(this));// 初始化Adapter
		searchAdapter = new CheckableContactAdapter(this, app2, this,
				new ContactsHandler2(this));
		searchAdapter.setHideCheckBoxes(true);
		selectAdapter.setSelectedIds(memberIds);
		contactsList.setAdapter(selectAdapter);
		contactsList.setOnTouchListener(new ListTouchListener(this));// 设置触摸事件监听器
		searchList.setOnTouchListener(new SearchTouchListener(this));
		searchList.setAdapter(searchAdapter);
		searchInput = (AutoCompleteTextView) findViewById(R.id.acptv_key);// 联系人搜索
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);// 初始化界面上显示当前选择的字母层
		letterList = (LetterListView) findViewById(R.id.letterview);// 侧边栏提示框
		letterList.setVisibility(View.VISIBLE);
		// The first full load starts before letterIndex is created, but its result is handled on
		// the main thread, which only happens after onCreate returns, so letterIndex exists by
		// then.
		loadContacts(this, false);
		setupScrollListener(contactsList);
		letterIndex = new HashMap();
		hideOverlayTask = new HideViewRunnable(this);
		selectedList = (HorizonListView) findViewById(R.id.horizonal);// 水平列表框
		submitButton = (Button) findViewById(R.id.bottom_avater_submit_btn);// 确定按钮

		initOverlay();
		bindListeners();
		// The first strip rebuild runs 300 ms later, after selectedList and submitButton have been
		// found above.
		refreshAdapterDelayed();
	}

	// Adds the letter bubble directly to the window as a translucent view that takes neither focus
	// nor touches, so it floats over the layout without blocking input; onDestroy removes it.
	private void initOverlay() {
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, lp);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		contactsList.setOnItemClickListener(new ItemChoiceListener(this));// 列表控件item事件
		searchList
				.setOnItemClickListener(new ContactItemClickListener2(this));
		submitButton.setOnClickListener(new BackClickListener(this));// 提交按钮
		// One close listener is shared by the back image and its surrounding layout.
		CloseClickListener closeClickListener = new CloseClickListener(this);
		findViewById(R.id.title_back_image).setOnClickListener(
				closeClickListener);
		findViewById(R.id.title_back_layout).setOnClickListener(
				closeClickListener);
		letterList.setOnTouchingLetterChangedListener(this);
		searchInput.addTextChangedListener(new SelectSearchWatcher(this));
	}

	final void resetScroll() {
		// A zero-distance smooth scroll halts a fling in progress; the search watcher calls this
		// when scrollState is not idle.
		contactsList.smoothScrollBy(0, 0);
	}

	/**
	 * 按钮单击事件
	 */
	final void confirmSelection() {
		// Without at least one checked member, only a toast appears; more than 30 checked members
		// is also refused with a toast.
		if (selectAdapter != null && selectAdapter.getCheckedMembers() != null
				&& !selectAdapter.getCheckedMembers().isEmpty()) {
			if (selectAdapter.getCheckedMembers().size() > 30) {
				ToastUtils.showToast(SelectContactsActivity.this, "联系人不能超过30,请重新选择");
			} else {
				// Request code 4 returns the checked list under "recivelist" with result code 0;
				// any other code opens ConversationDetailActivity instead.
				if (requestCode == 4) {
					Intent intent = new Intent(SelectContactsActivity.this,
							MembersListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("recivelist",
							(ArrayList<ZwyMember>) selectAdapter
									.getCheckedMembers());
					intent.putExtras(bundle);
					setResult(0, intent);
					finish();
					overridePendingTransition(R.anim.fade_in, R.anim.pop_down);
				} else {
					Intent intent = new Intent(SelectContactsActivity.this,
							ConversationDetailActivity.class);
					Bundle bundle = new Bundle();
					ZwyMember member = createSelfMember();
					ArrayList<ZwyMember> members = (ArrayList<ZwyMember>) selectAdapter
							.getCheckedMembers();
					// The current user goes in at index 0, ahead of the checked members, so 3
					// checked members are sent as a list of 4.
					members.add(0, member);
					bundle.putSerializable("recivelist", members);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();

				}
			}
		} else {
			ToastUtils.showToast(SelectContactsActivity.this, "请选择联系人");
		}
	}

	// Builds a member for the signed-in user from the stored personal info; memberid is parsed
	// with Integer.valueOf, so a non-numeric id throws NumberFormatException.
	private ZwyMember createSelfMember() {
		PersonalInfo personalInfo = app2.databaseHelper.getPersonalInfo();
		ZwyMember member = new ZwyMember();
		member.setMemberId(Integer
				.valueOf(personalInfo.getInfo().getMemberid()));
		member.setMemberName(personalInfo.getInfo().getUserName());
		member.setJobName(personalInfo.getInfo().getDutyname());
		member.setMemberMobile(personalInfo.getPhone());
		member.setPinyin("");
		member.setPinyinnember("");
		member.setIsEc(1);
		member.setAvatar(personalInfo.getInfo().getAvatar());
		member.setEccode(personalInfo.getEccode());
		return member;
	}

	/**
	 * 右侧字母栏触摸事件 跳转到对应字母的位置
	 */
	@Override
	public void onLetterChanged(String letter) {
		if (letter != null)
		{
			// Blank letters, and letters with no index entry because no member's section letter
			// matches them, are ignored.
			if (letter.trim().length() > 0 && letterIndex.get(letter) != null) {
				int i = (Integer) letterIndex.get(letter);
				contactsList.setSelection(i);
				overlayText.setText(letter);
				overlayText.setVisibility(View.VISIBLE);
				// Removing the pending hide before posting it again keeps the bubble visible for a
				// full second after the last letter change.
				handler.removeCallbacks(hideOverlayTask);
				handler.postDelayed(hideOverlayTask, 1000L);
			}
		}
	}

	/**
	 * 从上一个界面取其他匹配联系人
	 */
	void readIntentExtras() {
		hostActivity = SelectContactsActivity.this;
		requestCode = getIntent().getIntExtra("requestcode", -1);
		receivedMembers = (List) getIntent().getSerializableExtra("recivelist");
		// memberIds is never null: it stays empty when the intent carries no list.
		memberIds = new ArrayList();
		if (receivedMembers != null) {
			for (ZwyMember member : (List<ZwyMember>) receivedMembers)
				memberIds.add(Integer.valueOf(member.getMemberId()));
		}
	}

	@Override
	protected void onDestroy() {
		// Any exception, such as one thrown when the overlay is not attached, is printed, and
		// destroy continues.
		try {
			windowManager.removeViewImmediate(overlayText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * 加载联系人数据
	 * 
	 * @param context
	 *            上下文
	 * @param isShowMyGroups
	 *            是否按关键字搜索
	 */
	private void loadContacts(Context context, boolean isShowMyGroups) {
		// The load runs on the shared pool executor, and its results come back only as messages to
		// handler.
		ThreadPoolManager.getInstance().executor.execute(new SelectLoader(this,
				isShowMyGroups));
	}

	// 供同包的辅助类调用
	static void startLoading(SelectContactsActivity activity, Context context,
			boolean flag) {
		// Static bridges like this one let the package's helper classes reach this activity's
		// private methods.
		activity.loadContacts(context, flag);
	}


	/**
	 * 刷新
	 * 
	 * @param button
	 * @param count
	 */
	private void updateSubmitButton(Button button, int count) {
		// The count appears inside the label, so a count of 2 ends in (2); a count of 0 disables
		// the button.
		button.setText(String.format("确定(%s)", new Object[] { Integer.valueOf(count) }));
		if (count == 0)
			button.setEnabled(false);
		else
			button.setEnabled(true);
	}

	// 供同包的辅助类调用
	static void refreshSubmitButton(SelectContactsActivity activity,
			Button button, int count) {
		activity.updateSubmitButton(button, count);
	}

	/**
	 * 设置滑动事件监听器
	 * 
	 * @param listView
	 */
	private void setupScrollListener(ListView listView) {
		// scrollState is reset to 0, the idle state, before the listener starts reporting.
		scrollState = 0;
		listView.setOnScrollListener(new SelectScrollListener(this));
	}

	/**
	 * 搜图 通信录切换
	 * 
	 * @param flag
	 */
	private void showSearchMode(boolean flag) {
		// true shows only the search results and hides the letter bar; false brings back the full
		// list and the letter bar.
		if (flag) {
			contactsList.setVisibility(View.GONE);
			searchList.setVisibility(View.VISIBLE);
			letterList.setVisibility(View.GONE);
		} else {
			contactsList.setVisibility(View.VISIBLE);
			searchList.setVisibility(View.GONE);
			letterList.setVisibility(View.VISIBLE);
		}
	}

	// 供同包的辅助类调用
	static void switchSearchMode(SelectContactsActivity activity, boolean flag) {
		activity.showSearchMode(flag);
	}

	/**
	 * 获取首字母 非字母返回#
	 * 
	 * @param s
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	private String getSectionLetter(String s) {
		// Null or blank text, or text whose first non-space character is not an ASCII letter,
		// gives "#"; otherwise the result is that letter in upper case, so " zhang" gives "Z".
		if (s == null)
			return "#";
		if (s.trim().length() == 0)
			return "#";
		char c = s.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher((new StringBuilder(String.valueOf(c))).toString())
				.matches())
			return (new StringBuilder(String.valueOf(c))).toString()
					.toUpperCase();
		else
			return "#";
	}

	// 供同包的辅助类调用
	static String sectionLetterOf(SelectContactsActivity activity, String s) {
		return activity.getSectionLetter(s);
	}

	/**
	 * 移除指定字符
	 * 
	 * @param s
	 * @return
	 */
	final String removeSpaces(String s) {
		// Only plain spaces are removed, so "1 2 3" becomes "123", but tabs and other whitespace
		// stay.
		return s.replaceAll(" ", "");
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		// This closes with the same animation as returning a result for request code 4.
		if (keyevent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.pop_down);
		}
		// The event is still passed to super, so the default back handling also runs after finish.
		return super.onKeyDown(i, keyevent);
	}

	final void refreshAdapterDelayed() {
		// Each call posts its own task and leaves earlier pending ones in place, so quick repeated
		// touches can queue several rebuilds.
		handler.postDelayed(new AdapterRefreshTask(this), 300L);
	}

	public void search(View view) {

	}
}
