/*
 * Home tab screen. onCreate binds the views, registers a receiver and shows the banner from
 * whatever data is on hand. It then starts the ad, hot news, joke and pending-count fetches on the
 * shared thread pool. Results return through the handler, which reads the lists and the sum that
 * this class exposes as package fields, then calls loadBanner and refreshAds. The entry tiles
 * route through onClick, and the receiver is unregistered in onDestroy.
 */
package com.torbelor.zwy.module.mian;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.dialogue.main.activity.DialogueMainTabActivity;
import com.torbelor.zwy.entity.Sum;
import com.torbelor.zwy.information.main.InfoActivity;
import com.torbelor.zwy.module.login.UpdateChecker;
import com.torbelor.zwy.module.meeting.MeetingMainActivity;
import com.torbelor.zwy.module.notice.NoticeActivity;
import com.torbelor.zwy.module.schedule.activity.ScheduleMain;
import com.torbelor.zwy.module.schedule.calendar.ScrollLayout;
import com.torbelor.zwy.module.sms.SmsMainActivity;
import com.torbelor.zwy.module.zwy_address_book.MainActivity_contact;
import com.torbelor.zwy.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页标签页：活动图片轮播、热点资讯和笑话轮播、待办数，以及各功能入口
 */
public class MainActivitySubmit extends BaseActivity implements View.OnClickListener {

	Context context;

	/**
	 * Built in the field initializer, so it exists before onCreate starts any background task that
	 * posts to it.
	 */
	Handler handler = new MainActivityHandler(this);

	// 活动图片
	ScrollLayout adScroll;
	LinearLayout adLinearLayout;
	List adInfos;

	// 热点资讯和笑话
	ScrollLayout newsScroll;
	LinearLayout newsLinearLayout;
	TextView newsTitle;
	List newsAds;

	// 服务器返回的热点资讯
	List hotNewsItems;

	// 服务器返回的笑话
	List jokeItems;

	// 待办数
	Sum sum;
	TextView docSumView;
	TextView mailSumView;
	TextView chatSumView;

	private MainUpdateReceiver receiver;

	/**
	 * Each id here gets this activity as its click listener in onCreate. An id added here also
	 * needs a case in onClick, or tapping it does nothing.
	 */
	private static final int[] ENTRY_IDS = { R.id.main_entry_sms, R.id.main_entry_contact,
			R.id.main_entry_schedule, R.id.main_entry_chat, R.id.main_entry_notice,
			R.id.main_entry_meeting, R.id.main_entry_info };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_submit);
		context = this;
		adScroll = (ScrollLayout) findViewById(R.id.main_ad_scroll);
		adLinearLayout = (LinearLayout) findViewById(R.id.main_ad_indicator);
		newsScroll = (ScrollLayout) findViewById(R.id.main_news_scroll);
		newsLinearLayout = (LinearLayout) findViewById(R.id.main_news_indicator);
		newsTitle = (TextView) findViewById(R.id.main_news_title);
		docSumView = (TextView) findViewById(R.id.main_sum_doc);
		mailSumView = (TextView) findViewById(R.id.main_sum_mail);
		chatSumView = (TextView) findViewById(R.id.main_sum_chat);
		for (int id : ENTRY_IDS) {
			findViewById(id).setOnClickListener(this);
		}

		receiver = new MainUpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.torbelor.anroid.mainactivitysubmit.UPDATE_MAIN_NEWS");
		filter.addAction("com.torbelor.zwy.main.msgcount.refresh");
		// Registered as not exported, so broadcasts from other apps are not delivered to it. The
		// refresh action is the one BadgeHelper sends from inside the app.
		registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);

		// 先显示本地保存的资讯，再向服务器请求
		loadBanner();
		// At this point the fetched lists are still null, so loadBanner hands buildPageList an
		// empty list and the banner shows whatever that method builds from it.
		refreshAds(context, newsScroll, newsLinearLayout, newsAds, true);
		ThreadPoolManager.getInstance().executor.execute(new AdFetchTask(this));
		ThreadPoolManager.getInstance().executor.execute(new HotNewsFetchTask(this));
		ThreadPoolManager.getInstance().executor.execute(new JokeFetchTask(this));
		updateHints();

		new UpdateChecker(this, app.userPhone, app.userId).checkUpdate();
	}

	/**
	 * 轮播内容：服务器返回的第一条热点资讯和第一条笑话，没有时取本地保存的
	 */
	void loadBanner() {
		ArrayList items = new ArrayList();
		// Each source adds at most its first item, so the banner gets zero, one or two items. An
		// empty list is still passed on.
		if (hotNewsItems != null && !hotNewsItems.isEmpty()) {
			items.add(hotNewsItems.get(0));
		}
		if (jokeItems != null && !jokeItems.isEmpty()) {
			items.add(jokeItems.get(0));
		}
		newsAds = MainPageHelper.buildPageList(items, app);
	}

	void refreshAds(Context context, ScrollLayout scrollLayout, LinearLayout linearLayout, List items,
			boolean settitle) {
		MainPageHelper.showBanner(context, scrollLayout, linearLayout, items, settitle, newsTitle);
	}

	/**
	 * 刷新未读消息数，并重新获取待办数
	 */
	void updateHints() {
		// 参数依次为单位编码和手机号
		Integer unread = app.userId == null || app.userPhone == null ? null
				: app.databaseHelper.getUnreadCountByKeys(app.userId, app.userPhone);
		// A missing user id or phone skips the database call, and the count then shows 0; a null
		// result from the database also shows 0.
		chatSumView.setText(getString(R.string.main_sum_chat) + (unread == null ? 0 : unread));
		// Each call starts a new background request for the pending counts.
		ThreadPoolManager.getInstance().executor.execute(new SumFetchTask(this));
	}

	@Override
	public void onClick(View v) {
		Class target = null;
		switch (v.getId()) {
		case R.id.main_entry_sms:
			target = SmsMainActivity.class;
			break;
		case R.id.main_entry_contact:
			target = MainActivity_contact.class;
			break;
		case R.id.main_entry_schedule:
			target = ScheduleMain.class;
			break;
		case R.id.main_entry_chat:
			target = DialogueMainTabActivity.class;
			break;
		case R.id.main_entry_notice:
			target = NoticeActivity.class;
			break;
		case R.id.main_entry_meeting:
			target = MeetingMainActivity.class;
			break;
		case R.id.main_entry_info:
			target = InfoActivity.class;
			break;
		}
		// Ids with no matching case leave target null, and the click is ignored.
		if (target != null) {
			startActivity(new Intent(this, target));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check avoids unregistering a receiver that was never registered.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
}
