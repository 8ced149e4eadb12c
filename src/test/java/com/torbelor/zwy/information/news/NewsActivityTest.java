/*
 * Walks the news tab end to end against the stub server: list paging and pull-to-refresh, then the
 * detail screen's praise toggle, share, read-aloud, comments and next-item navigation. openNews,
 * text and next are package-visible helpers. next asserts that the captured intent targets the
 * expected class and then builds that activity, so each step checks the navigation and continues
 * on the new screen. Steps must run in this order because later ones depend on earlier state, such
 * as the list order after the refresh.
 */
package com.torbelor.zwy.information.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.Data;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.information.main.InfoActivity;
import com.torbelor.zwy.information.model.UserInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

	/** 首页的资讯入口打开 InfoActivity；Robolectric 的标签页不起子界面，按新闻标签的 Intent 打开 */
	static NewsActivity openNews(GlobalApp app) {
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, new Intent(app, InfoActivity.class)).setup().get();
		Intent tab = shadowOf(shadowOf(info.getTabHost()).getSpecByTag("news")).getContentAsIntent();
		return Robolectric.buildActivity(NewsActivity.class, tab).setup().get();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the next intent started from the given activity, fails if it names another class, and
	 * sets up the activity it names.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void touch(View v, int action, float y) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
	}

	/** 42：新闻列表（每页 6 条）、下一页、下拉刷新、详情、点赞与取消、分享、朗读、评论列表与发表、下一条 */
	@Test
	public void listDetailPraiseShareReadCommentsAndNext() {
		StubServer s = TestServer.start();
		GlobalApp app = TestServer.login();
		NewsActivity news = openNews(app);
		ListView list = news.newsListView;
		// One adapter row holds one page of six news, so six items give count 1; after paging, 8
		// items give 2 rows.
		TestServer.waitFor(() -> news.newsAdapter.getCount() == 1 && news.loaded);
		assertEquals("全市政务服务“一网通办”上线", text(list, R.id.pager_item_imgtitle));
		assertEquals("新一批便民服务点启用", text(list, R.id.new_0_title));
		assertEquals("示范日报", text(list, R.id.new_0_from));

		// 停在最后一行：取第 7-12 条，只剩两条
		news.newsListView.onScrollStateChanged(list, 0);
		TestServer.waitFor(() -> news.newsAdapter.getNewsList().size() == 8 && news.loaded);
		assertEquals(2, news.newsAdapter.getCount());

		// 下拉刷新：新发的一条排到最前
		Map<String, String> fresh = s.data.add("info_news",
				Data.row("id", "19", "time", "1765100000", "title", "今日新闻", "source", "示范日报", "content", "新内容"));
		// The pull header is hidden by a negative top padding; its height is read back so the drag
		// covers that height plus 20 pixels and pulls the header fully into view.
		int header = -list.getChildAt(0).getPaddingTop();
		touch(list, MotionEvent.ACTION_DOWN, 100);
		touch(list, MotionEvent.ACTION_MOVE, 120 + header);
		touch(list, MotionEvent.ACTION_UP, 120 + header);
		TestServer.waitFor(() -> news.newsAdapter.getNewsList().size() == 9 && news.loaded);
		// Removed before the assertion and under the same lock as the other tests, so the table is
		// back to its original rows whatever the check finds.
		synchronized (s.data) {
			s.data.table("info_news").remove(fresh);
		}
		// After the refresh the new item is at index 0 and the former first item moves to index 1;
		// linear0, the first text row, opens that item, and its praise is later checked on index
		// 1.
		assertEquals("今日新闻", ((UserInfo2) news.newsAdapter.getNewsList().get(0)).getNickname());

		// 详情：第一页第二条
		list.findViewById(R.id.linear0).performClick();
		NewsDetailActivityLatest detail = next(news, NewsDetailActivityLatest.class);
		assertEquals("全市政务服务“一网通办”上线", text(detail, R.id.news_title));
		assertEquals("示范日报", text(detail, R.id.news_from));

		// 点赞、取消点赞：替身记下又删去，列表里的这条随之改变
		detail.findViewById(R.id.news_detail_zan).performClick();
		// zanPending is polled as the sign the praise request has finished, before the label and
		// the stub table are checked.
		TestServer.waitFor(() -> detail.zanPending);
		assertEquals("已赞", text(detail, R.id.news_detail_zan));
		assertEquals(1, s.data.where("info_news_praise", "newsid", "11").size());
		// The list's item at index 1 is expected to reflect the praise as well.
		assertTrue(((UserInfo2) news.newsAdapter.getNewsList().get(1)).isEnabled());
		detail.findViewById(R.id.news_detail_zan).performClick();
		TestServer.waitFor(() -> detail.zanPending);
		assertEquals("点赞", text(detail, R.id.news_detail_zan));
		assertEquals(0, s.data.where("info_news_praise", "newsid", "11").size());

		// 分享原文地址
		detail.findViewById(R.id.news_detail_forward).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals("http://news.example.com/11",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		// 朗读：开始时播放动画，再点停止
		detail.findViewById(R.id.news_content_play_iv).performClick();
		// playing is set once reading starts; the second tap is expected to clear it at once, so
		// no wait follows it.
		TestServer.waitFor(() -> detail.playing);
		assertTrue(detail.playIcon.getBackground() instanceof AnimationDrawable);
		detail.findViewById(R.id.news_content_play_iv).performClick();
		assertTrue(!detail.playing);

		// 评论：列表，空评论被拒，发表后出现在列表里
		detail.findViewById(R.id.news_detail_comment).performClick();
		// Counted before the comment screen loads; its title and list must both match this number,
		// and the new comment is expected at index before.
		int before = s.data.where("info_news_comment", "newsid", "11").size();
		NewsCommentListActivity comments = next(detail, NewsCommentListActivity.class);
		TestServer.waitFor(() -> ("评论(" + before + ")").equals(text(comments, R.id.title_name)));
		ListView commentList = (ListView) comments.findViewById(R.id.news_comment_listview);
		TestServer.waitFor(() -> commentList.getChildCount() == before);
		assertEquals("办事方便多了", text(commentList.getChildAt(0), R.id.news_comment_content));
		assertEquals("李四", text(commentList.getChildAt(0), R.id.news_comment_name));
		comments.findViewById(R.id.news_comment_edit_send).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		((EditText) comments.findViewById(R.id.news_comment_edit_input)).setText("很及时");
		comments.findViewById(R.id.news_comment_edit_send).performClick();
		TestServer.waitFor(() -> ("评论(" + (before + 1) + ")").equals(text(comments, R.id.title_name)));
		assertEquals("很及时", s.data.where("info_news_comment", "newsid", "11").get(before).get("content"));
		assertEquals("张三", s.data.where("info_news_comment", "newsid", "11").get(before).get("name"));
		// A successful send also clears the input field.
		assertEquals("", text(comments, R.id.news_comment_edit_input));

		// 下一条，到本页最后一条为止
		detail.findViewById(R.id.news_detail_next).performClick();
		assertEquals("新一批便民服务点启用", text(detail, R.id.news_title));
		for (int i = 0; i < 4; i++) {
			detail.findViewById(R.id.news_detail_next).performClick();
		}
		assertEquals("公共图书馆延长开放时间", text(detail, R.id.news_title));
		assertEquals("已经是当前页最后一条数据", ShadowToast.getTextOfLatestToast());
	}
}
