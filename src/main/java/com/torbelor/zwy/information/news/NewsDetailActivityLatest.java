/*
 * Shows one news item taken from the serializable list in the "newsModel" extra, at the index
 * given by "extramodelindex". The model's fields are used as: getSex cover image, getNickname
 * title, getPhone body (also read aloud by SpeechPlayer), getCity source, getAddress date, and
 * isEnabled praised state. Clicks go to NewsDetailClickListener, which calls toggleZan,
 * togglePlay, openComment and showNextNews. Praise changes update the screen at once, are reported
 * by NewsPraiseTask on the shared executor, and show a short popup that NewsDismissTask clears
 * through the handler. onStop and onDestroy stop playback and release the player.
 */
package com.torbelor.zwy.information.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.information.model.UserInfo2;
import com.torbelor.zwy.speech.SpeechPlayer;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class NewsDetailActivityLatest extends BaseActivity {

	Activity activity;

	// Defaults to -1 when the extra is missing, which makes the list lookup in onCreate throw.
	int position;
	ArrayList newsList;
	UserInfo2 news;

	private TextView titleView;
	private MyTextView contentView;
	private TextView sourceView;
	private TextView dateView;
	private ImageView coverView;
	private RadioButton zanButton;

	// 语音播放
	private SpeechPlayer player;
	ImageView playIcon;

	// 转圈
	AnimationDrawable animation;

	// 是否可以点赞,点赞时候阻止事件触发
	Boolean zanPending = true;
	boolean playing = false;

	Handler handler = new NewsDetailPraiseHandler(this);
	PopupWindow popup;

	private void bindNews(UserInfo2 news) {
		this.news = news;
		if (news != null) {
			if (!StringUtils.isEmpty(news.getSex())) {
				coverView.setVisibility(View.VISIBLE);
				AppUtils.loadImageWithType(activity,news.getSex(), coverView, 1);
			} else {
				coverView.setVisibility(View.GONE);
			}
			titleView.setText(news.getNickname());
			contentView.setText(StringUtils.formatContent(news.getPhone()));
			sourceView
					.setText("null".equals(news.getCity()) ? "" : news.getCity());
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// getAddress() holds epoch milliseconds as a number string, shown as yyyy-MM-dd. The
			// saved home news keep no time, so for them the date stays empty.
			dateView.setText(news.getAddress() == null ? "" : sdf.format(new Date(Long.parseLong(news.getAddress()))));
		}
		// 点赞处理
		if (news.isEnabled()) {
			zanButton.setText("已赞");
		} else {
			zanButton.setText("点赞");
		}
	}

	private void initActivity() {
		activity = this;
		bindNews(news);
	}

	private View.OnClickListener clickListener = new NewsDetailClickListener(this);

	private void findViews() {
		titleView = (TextView) findViewById(R.id.news_title);
		contentView = (MyTextView) findViewById(R.id.news_content);
		coverView = (ImageView) findViewById(R.id.detail_image);
		sourceView = (TextView) findViewById(R.id.news_from);
		dateView = (TextView) findViewById(R.id.news_data);
		zanButton = (RadioButton) findViewById(R.id.news_detail_zan);
		playIcon = (ImageView) findViewById(R.id.news_content_play_iv);
	}

	private void bindClicks() {
		findViewById(R.id.news_detail_back).setOnClickListener(clickListener);
		findViewById(R.id.news_detail_comment)
				.setOnClickListener(clickListener);
		findViewById(R.id.news_detail_zan).setOnClickListener(clickListener);
		findViewById(R.id.news_detail_forward).setOnClickListener(
				clickListener);
		findViewById(R.id.news_detail_next).setOnClickListener(clickListener);
		playIcon.setOnClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_news_detail_latest);

		// With no list extra, no views are bound and player stays null; onStop and onDestroy both
		// check for that.
		newsList = (ArrayList) getIntent().getSerializableExtra("newsModel");
		if (newsList != null) {
			position = getIntent().getIntExtra("extramodelindex", -1);
			news = (UserInfo2) newsList.get(position);
			// 初始化语音播放
			player = new SpeechPlayer(this, news.getPhone(),
					new NewsDetailHandler(this));
			findViews();
			initActivity();
			bindClicks();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (animation != null) {
			animation.stop();
			animation = null;
		}
		if (player != null) {
			player.release();
		}
	}

	// The flag and label change at once; the report then sends 1 to praise and 2 to cancel.
	final void toggleZan() {
		if (zanPending) {
			zanPending = false;
			if (news.isEnabled()) {
				showZanAnimation(activity.findViewById(R.id.news_detail_zan),
						"赞-1");
				news.setEnabled(false);
				zanButton.setText("点赞");
				reportZan(2);// "取消点赞"
			} else {
				showZanAnimation(activity.findViewById(R.id.news_detail_zan),
						"赞+1");
				news.setEnabled(true);
				zanButton.setText("已赞");
				reportZan(1);// "点赞"
			}
		}
	}

	// 播放开始 停止
	final void togglePlay() {
		// Without a network only a toast is shown. The "preparing playback" dialog is opened right
		// after speak; this method never sets playing to true.
		if (AppUtils.isNetworkAvailable(this)) {
			if (playing) {
				stopPlayback(true);
			} else {
				player.speak();
				ProgressDialogHelper.getInstance().showProgressDialog(this,
						"准备播放中...", false);
			}
		} else {
			ToastUtils.showToast(this,
					getString(R.string.network_connect_exception));
		}
	}

	/**
	 * 打开评论界面列表
	 */
	final void openComment() {
		Intent intent = new Intent(this, NewsCommentListActivity.class);
		intent.putExtra("newsModel", news);
		startActivity(intent);
	}

	/**
	 * 上报点赞状态
	 * 
	 * @param zanType
	 */
	private void reportZan(int zanType) {
		ThreadPoolManager.getInstance().executor
				.execute(new NewsPraiseTask(this, zanType));
	}

	// The popup has the button's size and is offset by -h, so it covers the button itself; the
	// text is dismissed 600 ms later by NewsDismissTask through the handler.
	protected void showZanAnimation(View v, String zanCount) {
		int w = v.getWidth();
		int h = v.getHeight();
		popup = new PopupWindow(activity);
		popup.setWidth(w);
		popup.setHeight(h);
		popup.setBackgroundDrawable(activity.getResources().getDrawable(
				android.R.color.transparent));
		popup.setOutsideTouchable(false);
		TextView tv = new TextView(activity);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		tv.setLayoutParams(params);
		tv.setTextColor(activity.getResources().getColor(R.color.red));
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(24);
		tv.setText(zanCount);
		popup.setAnimationStyle(R.style.information_zan_animation);
		popup.setContentView(tv);
		popup.showAsDropDown(v, 0, -h);
		handler.postDelayed(new NewsDismissTask(this, tv), 600);
	}

	/** 暂停动画,以及播放停止或者播放中断 **/
	void stopPlayback(boolean stopPlayer) {
		if (animation != null) {
			animation.stop();
		}
		if (stopPlayer && player != null) {
			player.cancel();
		}
		playing = false;
		if (playIcon != null) {
			playIcon.setBackgroundResource(R.drawable.play_news_3);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 隐藏播放对话框
		ProgressDialogHelper.getInstance().dismissDialog();
		// 停止播放
		stopPlayback(true);
	}

	protected void showNextNews() {
		if (newsList != null && !newsList.isEmpty()) {
			// position only moves forward; at the last index a toast is shown and nothing changes.
			// bindNews also refreshes the praise label for the new item.
			if (position < newsList.size() - 1) {
				news = (UserInfo2) newsList.get(++position);
				player.setText(news.getPhone());
				bindNews(news);
			} else {
				ToastUtils.showToast(activity, "已经是当前页最后一条数据");
			}
		}
	}

}
