/*
 * Static helpers for the main page's banner. buildPageList supplies fallback banner items,
 * showBanner fills a ScrollLayout with one image page per item and installs a
 * ScreenChangeListener, and updateIndicators redraws the dot row and the optional title whenever
 * the screen changes. requestLastEcCode hands a LastEcCodeRequest to the shared thread pool.
 */
package com.torbelor.zwy.module.mian;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.ADInformation;
import com.torbelor.zwy.information.model.Joke;
import com.torbelor.zwy.information.model.UserInfo2;
import com.torbelor.zwy.module.schedule.calendar.ScrollLayout;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

public class MainPageHelper {
	
	// 传入列表为空时，以首页新闻第一条和一条笑话组成新列表
	public static ArrayList buildPageList(ArrayList Users, GlobalApp app) {
		// jokes and j both start null, so both branches always run and the news list and joke are
		// read from the database on every call.
		List jokes = null;
		if (jokes == null || jokes.isEmpty()) {
			jokes = app.databaseHelper.getHomeNews();
		}
		Joke j = null;
		if (j == null) {
			j = app.databaseHelper.getHomeJoke();
		}
		// A non-empty input list is returned unchanged. A null or empty one becomes [first home
		// news item, home joke], or null when either source is missing; for example, an empty news
		// list returns null.
		if (Users == null || Users.isEmpty()) {
			Users = new ArrayList();
			Users.clear();
			if (jokes != null && !jokes.isEmpty() && j != null) {
				Users.add(jokes.get(0));
				Users.add(j);
			} else {
				Users = null;
			}
		}
		return Users;
	}

	public static void requestLastEcCode(Context context, GlobalApp app) {
		ThreadPoolManager.getInstance().executor.execute(new LastEcCodeRequest(app, context));
	}

	/**
	 * 加载首页新闻滚动图片
	 */
	public static void showBanner(Context activity, ScrollLayout scrollLayout, LinearLayout linearLayout, List image, boolean settitle,
			TextView textView) {
		// Each item gets a full-size FIT_XY ImageView. Integer items are drawable ids set as the
		// background, UserInfo2 and Joke items load from getSex or getPicUrl, and ADInformation
		// items show default_image until the cached picture for its URL and version loads.
		if (image != null && !image.isEmpty()) {
			ImageView[] tips = new ImageView[image.size()];
			for (int i = 0; i < tips.length; i++) {
				ImageView iv = new ImageView(activity);
				ViewGroup.LayoutParams ip = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				iv.setLayoutParams(ip);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				tips[i] = iv;
			}
			// Old pages are removed first so repeated calls don't stack pages. An item of any
			// other type adds no page, which leaves fewer pages than items.
			scrollLayout.removeAllViews();

			for (int i = 0; i < tips.length; i++) {
				Object obj = image.get(i);
				if (image.get(i) instanceof Integer) {
					tips[i].setBackgroundResource((Integer) obj);
					scrollLayout.addView(tips[i]);
				} else if (obj instanceof UserInfo2) {
					scrollLayout.addView(tips[i]);
					AppUtils.loadImageWithType(activity, ((UserInfo2) obj).getSex(), tips[i], 0);
				} else if (obj instanceof Joke) {
					scrollLayout.addView(tips[i]);
					AppUtils.loadImageWithType(activity, ((Joke) obj).getPicUrl(), tips[i], 0);
				} else if (obj instanceof ADInformation) {
					tips[i].setBackgroundResource(R.drawable.default_image);
					scrollLayout.addView(tips[i]);
					AppUtils.loadCachedImage(activity, ((ADInformation) obj).getPicurl(), ((ADInformation) obj).getVersion(), tips[i], 0);
				}

			}

			// The listener and this first updateIndicators call share the same item list, so the
			// title is looked up in it by the current screen index.
			scrollLayout.setOnScreenChangeListener(new ScreenChangeListener(activity, scrollLayout, linearLayout, textView, settitle, image));
			updateIndicators(activity, scrollLayout, linearLayout, textView, settitle, image);
		} else {
			// With no items, a single placeholder view is added and given a blank path to load.
			// Existing children are not removed in this branch.
			ImageView iv = new ImageView(activity);
			ViewGroup.LayoutParams ip = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			iv.setLayoutParams(ip);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);

			scrollLayout.addView(iv);

			AppUtils.loadImageWithType(activity, " ", iv, 0);
		}
	}

	/**
	 * Returns true only for one fixed number; null and any other string give false.
	 */
	public static boolean isSpecialNumber(String phone) {
		if ("4952000001007".equals(phone))
			return true;
		else
			return false;
	}

	/**
	 * Rebuilds one 3dp square dot per page with 1dp margins, white for the current screen and
	 * black for the rest. For example, 4 pages on screen 2 give black, black, white, black.
	 */
	static void updateIndicators(Context activity, ScrollLayout mScrollLayout, LinearLayout mLinearLayout, TextView textView, boolean settitle,
			List image) {
		mLinearLayout.removeAllViews();
		int count = mScrollLayout.getChildCount();
		for (int i = 0; i < count; ++i) {
			ImageView imageView = new ImageView(activity);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			int left = DeviceUtils.dpToPx(activity, 3f);
			int room = DeviceUtils.dpToPx(activity, 1f);
			LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(left, left);
			ip.setMargins(room, room, room, room);
			if (i == mScrollLayout.getCurScreen())
				imageView.setImageResource(R.drawable.main_sumit_white);
			else
				imageView.setImageResource(R.drawable.main_sumit_black);
			mLinearLayout.addView(imageView, ip);
		}

		if (settitle && image != null && !image.isEmpty()) {
			// The title comes from the item at the current screen index: UserInfo2 shows its
			// nickname, Joke its content, and any other type leaves the text as it was.
			int curScreen = mScrollLayout.getCurScreen();
			// 按当前屏的内容显示标题
			Object obj = image.get(curScreen);
			if (obj instanceof UserInfo2) {
				textView.setText(((UserInfo2) obj).getNickname());
			} else if (obj instanceof Joke) {
				textView.setText(((Joke) obj).getContent());
			}
		}
	}
}
