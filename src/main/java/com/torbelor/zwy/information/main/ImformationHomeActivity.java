/*
 * Home screen of the information section: shows one top item and five row items from a list of
 * UserInfo2 records read from the database. Each record's nickname is the title and its city the
 * source line, and the top record's sex field is passed to AppUtils.loadImageWithType for the top
 * image. Tapping an item opens NewsDetailActivityLatest with the whole list and that item's index,
 * and tapping the hint opens MainTabActivity. Every touch is also fed to a GestureDetector built
 * on SwipeGestureListener with MainTabActivity as its target class. onCreate binds views and
 * listeners before loading data.
 */
package com.torbelor.zwy.information.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.information.model.UserInfo2;
import com.torbelor.zwy.information.news.NewsDetailActivityLatest;
import com.torbelor.zwy.module.mian.MainTabActivity;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.view.SwipeGestureListener;

import java.util.ArrayList;

public class ImformationHomeActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * The top layout and rows 0 to 4 map to list indices 0 to 5, in the same order in loadNewsData
	 * and onClick.
	 */
	LinearLayout newsLayout0, newsLayout1, newsLayout2, newsLayout3, newsLayout4, hintLayout;
	ImageView topImage, hintImage;
	TextView topTitle, news0Title, news0From, news1Title, news1From,
			news2Title, news2From, news3Title, news3From, news4Title,
			news4From;
	RelativeLayout topLayout;
	/**
	 * Raw list from getHomeNews; its elements are cast to UserInfo2, and it is passed whole to the
	 * detail screen.
	 */
	ArrayList newsList;
	private GestureDetector gestureDetector;

	/**
	 * A null model or an empty field leaves the view's current text unchanged.
	 */
	private void bindNewsText(UserInfo2 model, TextView titleView,
			TextView fromView) {
		if (model != null) {
			if (!StringUtils.isEmpty(model.getNickname())) {
				titleView.setText(model.getNickname());
			}
			if (!StringUtils.isEmpty(model.getCity())) {
				fromView.setText(model.getCity());
			}
		}
	}

	private void openNewsDetail(int index) {
		Intent intent = new Intent(ImformationHomeActivity.this,
				NewsDetailActivityLatest.class);
		// A raw ArrayList goes through the Serializable overload of putExtra, so its elements
		// travel by serialization.
		intent.putExtra("newsModel", newsList);
		intent.putExtra("extramodelindex", index);
		startActivity(intent);
	}

	private void initViews() {
		topImage = (ImageView) findViewById(R.id.pager_item_img);
		topTitle = (TextView) findViewById(R.id.pager_item_imgtitle);
		news0Title = (TextView) findViewById(R.id.new_0_title);
		news0From = (TextView) findViewById(R.id.new_0_from);
		news1Title = (TextView) findViewById(R.id.new_1_title);
		news1From = (TextView) findViewById(R.id.new_1_from);
		news2Title = (TextView) findViewById(R.id.new_2_title);
		news2From = (TextView) findViewById(R.id.new_2_from);
		news3Title = (TextView) findViewById(R.id.new_3_title);
		news3From = (TextView) findViewById(R.id.new_3_from);
		news4Title = (TextView) findViewById(R.id.new_4_title);
		news4From = (TextView) findViewById(R.id.new_4_from);
		topLayout = (RelativeLayout) findViewById(R.id.pager_item_toplayout);
		newsLayout0 = (LinearLayout) findViewById(R.id.linear0);
		newsLayout1 = (LinearLayout) findViewById(R.id.linear1);
		newsLayout2 = (LinearLayout) findViewById(R.id.linear2);
		newsLayout3 = (LinearLayout) findViewById(R.id.linear3);
		newsLayout4 = (LinearLayout) findViewById(R.id.linear4);
		hintImage = (ImageView) findViewById(R.id.information_home_hint);
		hintLayout = (LinearLayout) findViewById(R.id.information_home_hint_lin);
		topLayout.setOnClickListener(this);
		hintImage.setOnClickListener(this);
		newsLayout0.setOnClickListener(this);
		newsLayout1.setOnClickListener(this);
		newsLayout2.setOnClickListener(this);
		newsLayout3.setOnClickListener(this);
		newsLayout4.setOnClickListener(this);
		hintLayout.setOnClickListener(this);
	}

	private void loadNewsData() {
		// The null check means the database is read at most once per activity instance.
		if (newsList == null) {
			newsList = app.databaseHelper.getHomeNews();
		}
		// Fewer than six items binds nothing, leaving the layout's own text in every view.
		if (newsList.size() >= 6) {
			UserInfo2 topModel = (UserInfo2) newsList.get(0);
			if (topModel != null) {
				// The top image is only requested when getSex is non-empty.
				if (!StringUtils.isEmpty(topModel.getSex())){
					AppUtils.loadImageWithType(this, topModel.getSex() , topImage, 2);
				}
				if (!StringUtils.isEmpty(topModel.getNickname())) {
					topTitle.setText(topModel.getNickname());
				}
			}
			bindNewsText((UserInfo2) newsList.get(1), news0Title, news0From);
			bindNewsText((UserInfo2) newsList.get(2), news1Title, news1From);
			bindNewsText((UserInfo2) newsList.get(3), news2Title, news2From);
			bindNewsText((UserInfo2) newsList.get(4), news3Title, news3From);
			bindNewsText((UserInfo2) newsList.get(5), news4Title, news4From);
		}
	}

	private void initGestureDetector() {
		// Creating the detector only once keeps repeat calls from replacing it.
		if (gestureDetector == null) {
			gestureDetector = new GestureDetector(new SwipeGestureListener(
					this, MainTabActivity.class, false));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees each touch before normal dispatch and its result is ignored, so views
		// still receive every event.
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		// Both the hint layout and the hint image lead to MainTabActivity.
		case R.id.information_home_hint_lin:
		case R.id.information_home_hint:
			startActivity(new Intent(this, MainTabActivity.class));
			break;
		case R.id.pager_item_toplayout:
			// Index 0 is the top item; rows linear0 to linear4 use indices 1 to 5.
			openNewsDetail(0);
			break;
		case R.id.linear0:
			openNewsDetail(1);
			break;
		case R.id.linear1:
			openNewsDetail(2);
			break;
		case R.id.linear2:
			openNewsDetail(3);
			break;
		case R.id.linear3:
			openNewsDetail(4);
			break;
		case R.id.linear4:
			openNewsDetail(5);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_home);
		// Views must be bound first, since loadNewsData writes into them.
		initViews();
		initGestureDetector();
		loadNewsData();
	}
}
