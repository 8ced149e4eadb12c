/*
 * Builds the More menu. initViews looks up each entry row, hides the user-management row and its
 * divider for non-matching provinces, and shows the on/off image from saved preferences.
 * bindListeners then gives twelve rows one shared MoreClickListener. openAppRecommend opens
 * AppRecommend's recommendation page by passing actType 99. onCreate must call initViews before
 * bindListeners, because the listeners are set on the views that initViews finds.
 */
package com.torbelor.zwy.menu.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.PreferenceUtils;

import java.util.List;

/**
 * MoreActivity 类 描述: 更多
 */
@SuppressLint({ "InlinedApi", "NewApi" })
public class MoreActivity extends BaseActivity {
	private RelativeLayout accountsLayout, disturbLayout, checkUpdateLayout,
			onOffLayout;
	ImageView onOffImage;
	// Value of the is_on_off preference in personalinfo; it reads -1 when never saved.
	private int onOffState;
	private RelativeLayout checkUpdateRelativeLayout, downloadLayout,
			helpLayout, aboutLayout, recommendLayout, phoneSyncLayout,
			userManagerLayout, feedbackLayout;
	private View userManagerLine;

	String title, lastTitle = null;
	List items;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 
	 * initViews 初始化控件
	 * 
	 * @void
	 */
	private void initViews() {
		accountsLayout = (RelativeLayout) findViewById(R.id.accounts_relativelayout);
		disturbLayout = (RelativeLayout) findViewById(R.id.disturb_relativelayout);
		recommendLayout = (RelativeLayout) findViewById(R.id.recommend_relativelayout);
		checkUpdateLayout = (RelativeLayout) findViewById(R.id.check_update);
		phoneSyncLayout = (RelativeLayout) findViewById(R.id.more_phone_syc_relative);
		onOffLayout = (RelativeLayout) findViewById(R.id.is_on_off);
		onOffImage = (ImageView) findViewById(R.id.is_on_of_image);
		userManagerLayout = (RelativeLayout) findViewById(R.id.user_manager_relativelayout);
		userManagerLine = findViewById(R.id.user_manager_line);
		// Hides the user-management row and its divider line unless the province in the inherited
		// app.authInfo equals the personal_province string.
		if (!app.authInfo.getProvince().equals(
				getString(R.string.personal_province))) {
			userManagerLayout.setVisibility(View.GONE);
			userManagerLine.setVisibility(View.GONE);
		}
		onOffState = PreferenceUtils.getInt2(this, "personalinfo", "is_on_off",
				-1);
		// Unset (-1) and 0 both show on_image, and any other value shows off_image; for example, a
		// saved 1 shows off_image.
		if (onOffState == -1 || onOffState == 0) {
			onOffImage.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.on_image));
		} else {
			onOffImage.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.off_image));
		}
		checkUpdateRelativeLayout = (RelativeLayout) findViewById(R.id.check_update_relativelayout);
		downloadLayout = (RelativeLayout) findViewById(R.id.download_relativelayout);
		helpLayout = (RelativeLayout) findViewById(R.id.help_relativelayout);
		aboutLayout = (RelativeLayout) findViewById(R.id.about_relativelayout);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_relativelayout);
	}

	/**
	 * 
	 * bindListeners 消息响应
	 * 
	 * @void
	 */
	private void bindListeners() {
		// A single listener instance is set on all twelve rows below.
		MoreClickListener moreClickListener = new MoreClickListener(this);
		accountsLayout.setOnClickListener(moreClickListener);
		disturbLayout.setOnClickListener(moreClickListener);
		checkUpdateLayout.setOnClickListener(moreClickListener);
		onOffLayout.setOnClickListener(moreClickListener);
		checkUpdateRelativeLayout.setOnClickListener(moreClickListener);
		downloadLayout.setOnClickListener(moreClickListener);
		helpLayout.setOnClickListener(moreClickListener);
		aboutLayout.setOnClickListener(moreClickListener);
		recommendLayout.setOnClickListener(moreClickListener);
		phoneSyncLayout.setOnClickListener(moreClickListener);
		userManagerLayout.setOnClickListener(moreClickListener);
		feedbackLayout.setOnClickListener(moreClickListener);
	}

	/**
	 * 
	 * openAppRecommend 打开应用推荐
	 * 
	 * @void
	 */
	final void openAppRecommend() {
		Bundle bu = new Bundle();
		// 99 selects the branch in AppRecommend.onCreate that sets the recommendation title and
		// loads the suggestion url.
		bu.putInt("actType", 99);
		AppUtils.openRecommend(this, bu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_zwy);
		AppUtils.setTitleText(this, getString(R.string.more_title));
		initViews();
		bindListeners();
	}
}
