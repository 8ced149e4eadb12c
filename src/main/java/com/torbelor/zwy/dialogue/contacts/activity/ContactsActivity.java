/*
 * Lists a conversation's members with an A–Z side index and a floating letter overlay. onCreate
 * sets the layout, title and back buttons, then initContent builds a MemberAdapter over members,
 * starts a ContactsLoader on the thread pool, attaches the scroll listener, adds the overlay
 * window and binds the index, item-click and search listeners. Touching an index letter jumps the
 * list to the position stored for that letter in letterPositions, and shows the overlay until
 * hideOverlayTask runs. onDestroy removes the overlay window and unregisters the broadcast
 * receiver that onCreate registered.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.dialogue.contacts.adapter.MemberAdapter;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.module.zwy_address_book.localcontact.LetterChangeListener;
import com.torbelor.zwy.module.zwy_address_book.localcontact.LetterListView;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * <p>会话成员联系人列表</p><br>
 * 
 */
@SuppressLint("HandlerLeak")
public class ContactsActivity extends BaseActivity implements
		LetterChangeListener {

	private ListView listView;

	private LetterListView letterList;

	private WindowManager windowManager;

	/**
	 * Row data for the list; initContent passes this same list object to MemberAdapter.
	 */
	ArrayList members;

	MemberAdapter adapter;

	TextView overlay;

	private HideHorizonTask hideOverlayTask;

	PersonalInfo personalInfo;

	AutoCompleteTextView searchBox = null; // 搜索框

	/**
	 * Maps an upper-case section letter to a list position; onLetterChanged reads it and casts
	 * each value to Integer.
	 */
	HashMap letterPositions;

	String keyword = "";

	boolean scrolling;

	BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

	private BroadcastReceiver memberListReceiver;

	Handler handler = new ContactsHandler(this);

	/**
	 * <p>过滤联系人</p><br>
	 * 
	 * @param context
	 *            上下文
	 */
	void loadContacts(Context context, boolean searchRemote) {
		// Loading runs on the shared pool thread, not the UI thread; searchRemote is passed
		// through to the loader unchanged.
		ThreadPoolManager.getInstance().executor.execute(new ContactsLoader(
				this, searchRemote));
	}

	/**
	 * <p>设置列表滚动监听</p><br>
	 * 
	 * @param lv
	 */
	private void initScrollListener(final ListView lv) {
		// 0 equals OnScrollListener.SCROLL_STATE_IDLE, so the list starts out counted as idle.
		scrollState = 0;
		lv.setOnScrollListener(new ScrollStateListener(this));
	}

	int scrollState;

	/**
	 * <p>获取联系人列表索引</p><br>
	 * 
	 * @param name
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	String getSectionLetter(String name) {
		// Returns the upper-cased first non-blank character when it is an ASCII letter, else "#".
		// Example: " li" gives "L", while "9a", a name starting with a Chinese character, null and
		// all-blank input all give "#".
		if (name == null) {
			return "#";
		}

		// 空白字符串返回#
		if (name.trim().length() == 0) {
			return "#";
		}
		char c = name.trim().substring(0, 1).charAt(0);

		// 正则匹配字符
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}
	}

	/**
	 * <p>初始化界面和数据</p><br>
	 */
	private void initContent() {
		// 初始化数据
		members = new ArrayList();

		// 获取控件
		listView = (ListView) findViewById(R.id.dialogue_contacts_list);
		adapter = new MemberAdapter(this, members, this);
		listView.setAdapter(adapter);
		searchBox = (AutoCompleteTextView) findViewById(R.id.acptv_key);

		overlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		letterList = (LetterListView) this.findViewById(R.id.letterview);
		letterPositions = new HashMap();
		hideOverlayTask = new HideHorizonTask(this);

		// 过滤联系人数据
		loadContacts(this, false);

		// 设置滚动监听
		initScrollListener(listView);

		// 初始化字母浮层
		initOverlay();

		// 绑定监听事件
		bindListeners();
	}

	/**
	 * <p>初始化字母浮层</p><br>
	 */
	private void initOverlay() {
		overlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		// The overlay window takes neither focus nor touches, so input still reaches the list and
		// letter index under it.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Added once here and removed in onDestroy, so the view stays in the window manager for
		// the activity's whole life.
		windowManager.addView(overlay, layoutParams);
	}

	/**
	 * <p>绑定监听事件</p><br>
	 */
	private void bindListeners() {
		letterList.setOnTouchingLetterChangedListener(this);
		// 列表选择改变
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		// 搜索框监听
		searchBox.addTextChangedListener(new SearchTextWatcher(this));
	}

	final void stopScroll() {
		// A zero-distance smooth scroll replaces any running fling, which stops the list where it
		// is.
		listView.smoothScrollBy(0, 0);
	}

	@Override
	public void onLetterChanged(String s) {
		// Logged only; the check below then ignores that letter, so the list does not move.
		if (letterPositions.get(s) == null) {
			LogUtils.logDebug("ContactActivity",
					"alphaIndexer.get(s) == null");
		}
		if (s != null && s.trim().length() > 0
				&& letterPositions.get(s) != null) {
			int position = (Integer) letterPositions.get(s);
			listView.setSelection(position);
			overlay.setText(s);
			overlay.setVisibility(View.VISIBLE);
			// Removing before posting restarts the one-second delay. Example: touching B and then
			// C half a second later hides the overlay one second after C, not after B.
			handler.removeCallbacks(hideOverlayTask);
			handler.postDelayed(hideOverlayTask, 1000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before the title, back buttons and initContent look up
		// their views.
		setContentView(R.layout.dialogue_contacts_list);

		// 设置标题
		AppUtils.setTitleText(this, getString(R.string.contacts_title));

		// 绑定返回监听
		AppUtils.bindBackButtons(this);

		// 初始化界面
		initContent();

		// 注册刷新联系人广播
		memberListReceiver = new MemberListReceiver(this);
		// Must stay paired with the unregisterReceiver call in onDestroy, or the receiver outlives
		// the activity.
		registerReceiver(memberListReceiver, new IntentFilter(
				"com.torbelor.zwy.dialogue.contacts.refresh"));
	}

	@Override
	protected void onDestroy() {
		try {
			// Any failure here is caught, so the receiver is still unregistered and
			// super.onDestroy still runs.
			windowManager.removeViewImmediate(overlay);
		} catch (Exception e) {
			e.printStackTrace();
		}
		unregisterReceiver(memberListReceiver);
		super.onDestroy();
	}

	/**
	 * <p>搜索</p><br>
	 * 
	 * @param view
	 */
	public void search(View view) {
	}
}
