/*
 * Checks that the information home screen shows the news the news list saved. The news tab screen
 * is opened and waited on until its page shows, then destroyed, which is expected to save six home
 * news rows to the local database. The home screen built after that must show those rows and open
 * the detail for a row with the matching index extra. Its hint must lead back to the main tab
 * screen.
 */
package com.torbelor.zwy.information.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.information.news.NewsActivity;
import com.torbelor.zwy.information.news.NewsDetailActivityLatest;
import com.torbelor.zwy.module.mian.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImformationHomeActivityTest {

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** 44：新闻列表关闭时存下第一页为首页新闻，资讯首页显示它们，点开详情，提示回到主界面 */
	@Test
	public void showsSavedHomeNewsAndOpensThem() {
		GlobalApp app = TestServer.login();
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, new Intent(app, InfoActivity.class)).setup().get();
		Intent tab = shadowOf(shadowOf(info.getTabHost()).getSpecByTag("news")).getContentAsIntent();
		ActivityController<NewsActivity> news = Robolectric.buildActivity(NewsActivity.class, tab).setup();
		// The fifth text slot (new_4_title) being filled is taken as the sign the first page has
		// arrived, before the screen is closed.
		TestServer.waitFor(() -> news.get().findViewById(R.id.new_4_title) != null && text(news.get(), R.id.new_4_title).length() > 0);
		// Pause, stop and destroy run in that order because the saving is expected on teardown;
		// the wait after it allows for a save that finishes later.
		news.pause().stop().destroy();
		TestServer.waitFor(() -> app.databaseHelper.getHomeNews().size() == 6);

		ImformationHomeActivity home = Robolectric.buildActivity(ImformationHomeActivity.class,
				new Intent(app, ImformationHomeActivity.class)).setup().get();
		assertEquals("全市政务服务“一网通办”上线", text(home, R.id.pager_item_imgtitle));
		assertEquals("新一批便民服务点启用", text(home, R.id.new_0_title));
		assertEquals("示范日报", text(home, R.id.new_0_from));
		assertEquals("地铁三号线试运行", text(home, R.id.new_4_title));

		home.findViewById(R.id.linear1).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		// The detail is built from the captured intent, so its title checks that index 2 reaches
		// the matching saved item.
		assertEquals(2, open.getIntExtra("extramodelindex", -1));
		NewsDetailActivityLatest detail = Robolectric.buildActivity(NewsDetailActivityLatest.class, open).setup().get();
		assertEquals("冬季供暖保障工作部署", text(detail, R.id.news_title));

		home.findViewById(R.id.information_home_hint).performClick();
		assertEquals(MainTabActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
