/*
 * Local contact list screen. Contacts come from the application cache or from a background
 * LoadContactsTask, arrive in ContactsLoadHandler, and fill the adapter and letterPositions. The
 * search field filters by name or first number through SearchTextWatcher. The letter bar jumps to
 * a letter's first row and flashes an overlay, and ContactChangeMonitor triggers a reload after
 * provider changes. The fields here are the shared state these helper classes read and write, and
 * loaded serves as the gate between loads.
 */
package com.torbelor.zwy.module.zwy_address_book.localcontact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.entity.ContactDataBaen;
import com.torbelor.zwy.entity.PhoneDateBean;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 当前类注释:本地联系人
 * 
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class LocalContactActivity extends BaseActivity implements
		LetterChangeListener {

	private EditText searchEdit = null;
	private ListView listView;

	private LetterListView letterListView;
	TextView overlayText;
	ContactListAdapter adapter;
	private WindowManager windowManager;

	private LinearLayout loadingView;

	// Written by SearchTextWatcher just before a filtered load and read by LoadContactsTask on the
	// pool thread.
	String searchKeyword = "";

	ArrayList allContacts = null;
	ArrayList displayList;

	// True when no load is pending: LoadContactsTask clears it, and ContactsLoadHandler sets it
	// again.
	boolean loaded;
	int scrollState;

	// Set once the first load result is handled; until then, non-empty search text is ignored.
	boolean dataReady = false;
	HideOverlayTask hideOverlayTask;
	private ContactChangeMonitor changeMonitor;

	AppDatabase contactDao;

	// Maps a section letter to the index of its first row in displayList, and is rebuilt on every
	// load result.
	HashMap letterPositions;

	Handler handler = new ContactsLoadHandler(this);

	/**
	 * 过滤通讯录，根据电话或者联系人
	 * 
	 * @param search_text
	 * @return 匹配上的联系人
	 */
	List filterContacts(String search_text, List list) {
		// Case-sensitive substring match against the first phone number or the name, keeping the
		// input order. An empty search string matches every contact that has a name or a first
		// number, since contains("") is true.
		List filteredList = new ArrayList();
		for (Object object : list) {
			ContactDataBaen bean = (ContactDataBaen) object;
			if ((bean.getContactPhoneListDate().size() != 0
					&& ((PhoneDateBean) bean.getContactPhoneListDate().get(0)).getPhoneNumber() != null
					&& ((PhoneDateBean) bean.getContactPhoneListDate().get(0)).getPhoneNumber()
							.contains(search_text)) || (bean.getContactName() != null && 
							bean.getContactName().contains(search_text))) {
				filteredList.add(bean);
			}
		}
		return filteredList;
	}

	void loadContacts(Context context, final boolean search) {
		ThreadPoolManager.getInstance().executor.execute(new LoadContactsTask(
				this, search));
	}

	private void setupScrollListener(ListView listView) {
		scrollState = 0;
		listView.setOnScrollListener(new ContactScrollListener(this));
	}

	@SuppressLint("DefaultLocale")
	String getSectionLetter(String title) {
		String result = "";
		if (title == null) {
			result = "#";
		} else {
			if (title.trim().length() == 0) {
				result = "#";
			} else {
				// Only the first character of the trimmed title counts: "  bob" gives B, while a
				// digit or a Chinese character gives #.
				final char ch = title.trim().substring(0, 1).charAt(0);
				Pattern pattern = Pattern.compile("^[A-Za-z]+$");
				if (pattern.matcher(ch + "").matches()) {
					result = (ch + "").toUpperCase();
				} else {
					result = "#";
				}
			}
		}
		return result;
	}

	/**
	 * 初始化UI
	 */
	private void initViews() {
		listView = (ListView) findViewById(R.id.activity_localcontcat_listview);

		allContacts = new ArrayList();
		displayList = new ArrayList();
		adapter = new ContactListAdapter(this, allContacts);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ContactItemClickListener(this));

		loadingView = (LinearLayout) findViewById(R.id.loadDataView);

		searchEdit = (EditText) findViewById(R.id.search_text);

		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		letterListView = (LetterListView) findViewById(R.id.letterview);
		letterListView.setOnTouchingLetterChangedListener(this);
		contactDao = new AppDatabase(this);

		addSearchListener();
		loadContactData();
	}

	/**
	 * 加载联系人
	 */
	private void loadContactData() {
		if (app.getContactsLoaded()) {
			// Cached contacts go through the handler as what 113, taking the same path as a fresh
			// load.
			MessageUtils.sendMessage(handler, 113, app.getContacts());
		} else {
			app.loadContacts(this, false, handler);
		}
	}

	/**
	 * 添加字母动画背景视图
	 */
	private void addOverlayView() {
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		// The overlay window is neither focusable nor touchable, so it never takes input away from
		// the list or the letter bar.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, params);
	}

	/**
	 * 添加搜索监听
	 */
	private void addSearchListener() {
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	/**
	 * 滚动
	 */
	final void nudgeList() {
		// Scrolls the list 5 px over 100 ms.
		listView.smoothScrollBy(5, 100);
	}

	@Override
	public void onLetterChanged(String l) {
		if (l != null && l.trim().length() > 0) {
			// Letters with no contacts have no entry and are ignored, so the list stays where it
			// is.
			Object o = letterPositions.get(l);
			if (o != null) {
				int position = ((Integer) o).intValue();
				listView.setSelection(position);
				overlayText.setText(l);
				overlayText.setVisibility(View.VISIBLE);
				// Cancelling the pending hide first makes the overlay vanish one second after the
				// last letter change, not the first.
				handler.removeCallbacks(hideOverlayTask);
				handler.postDelayed(hideOverlayTask, 1000);
			}
		}
	}

	void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localcontact);

		AppUtils.setTitleText(this, getString(R.string.menu_local_contact));
		AppUtils.bindBackButtons(this);
		AppUtils.bindAddButtons(this, AddLocalContactActivity.class);

		// Starts true so the first LoadContactsTask passes its gate.
		setLoaded(true);
		initViews();
		setupScrollListener(listView);
		letterPositions = new HashMap();
		hideOverlayTask = new HideOverlayTask(this);
		addOverlayView();
		changeMonitor = new ContactChangeMonitor(this);
		changeMonitor.registerObservers();
	}

	@Override
	protected void onDestroy() {
		try {
			// Removal failures are printed and swallowed, so super.onDestroy still runs.
			windowManager.removeViewImmediate(overlayText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new listener replaces the old one on each resume; the monitor reads the callback at
		// every change.
		changeMonitor.setCallback(new ContactsChangeListener(this));
	}
}
