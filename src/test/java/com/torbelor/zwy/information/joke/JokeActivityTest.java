/*
 * Exercises the joke list and joke detail screens against the stub server. openJokes logs in,
 * opens the info tab host and starts JokeActivity from the joke tab's intent, then waits for three
 * jokes and four list children. The first test walks praise in the list, comments and praise in
 * the detail, sharing, the picture dialog and pull-to-refresh, checking both stub tables and the
 * list's model objects. The second test checks a refused praise. Rows a test adds to the stub data
 * are removed again under a lock on s.data, so later tests see the original set.
 */
package com.torbelor.zwy.information.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import com.torbelor.zwy.information.model.Joke;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JokeActivityTest {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a single-pointer event at x 10 with the given y and sends it straight to the view, so
	 * a DOWN, MOVE, UP sequence imitates a drag.
	 */
	private static void touch(View v, int action, float y) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
	}

	/** 首页的资讯入口打开 InfoActivity，点笑话标签；Robolectric 的标签页不起子界面，按该标签的 Intent 打开 */
	private static JokeActivity openJokes() {
		GlobalApp app = TestServer.login();
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, new Intent(app, InfoActivity.class)).setup().get();
		info.findViewById(R.id.button1).performClick();
		assertEquals("joke", info.getTabHost().getCurrentTabTag());
		Intent tab = shadowOf(shadowOf(info.getTabHost()).getSpecByTag("joke")).getContentAsIntent();
		JokeActivity jokes = Robolectric.buildActivity(JokeActivity.class, tab).setup().get();
		// Three jokes but four children: the list has one child more than it has data rows, and
		// the joke at data index n sits at child n+1, which is why child 2 is the second joke (id
		// 22) and child 1 the first (id 21).
		TestServer.waitFor(() -> jokes.jokes.size() == 3 && jokes.canLoad && jokes.listView.getChildCount() == 4);
		return jokes;
	}

	/** 43：笑话列表（第一页 1-10）、列表里点赞、详情的评论（空评论被拒）、点赞与取消、分享、看大图、下拉刷新 */
	@Test
	public void listPraiseDetailCommentsPictureAndRefresh() {
		StubServer s = TestServer.start();
		JokeActivity jokes = openJokes();
		ListView list = jokes.listView;
		assertEquals("我问电脑为什么这么慢，它说正在思考人生。", text(list.getChildAt(2), R.id.joke_item_title));

		// 列表里给第二条点赞
		list.getChildAt(2).findViewById(R.id.joke_good_linear).performClick();
		// The count text changes only after the server answers, so the test polls it before
		// checking the praise table.
		TestServer.waitFor(() -> "1".equals(text(list.getChildAt(2), R.id.joke_good_count)));
		assertEquals(1, s.data.where("info_joke_praise", "jokeid", "22").size());

		// 详情：第一条，带图片和一条评论
		int before = s.data.where("info_joke_comment", "jokeid", "21").size();
		// The click starts the detail for the first joke; its intent is taken from the shadow and
		// the activity is built from it by hand.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent open = shadowOf(jokes).getNextStartedActivity();
		JokeDetailActivity detail = Robolectric.buildActivity(JokeDetailActivity.class, open).setup().get();
		TestServer.waitFor(() -> String.valueOf(before).equals(detail.commentCountView.getText().toString()));
		TestServer.waitFor(() -> detail.commentListView.getChildCount() == before);
		assertEquals("哈哈", text(detail.commentListView.getChildAt(0), R.id.news_comment_content));

		detail.findViewById(R.id.joke_comment_edit_send).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.joke_comment_edit_input)).setText("真好笑");
		detail.findViewById(R.id.joke_comment_edit_send).performClick();
		TestServer.waitFor(() -> String.valueOf(before + 1).equals(detail.commentCountView.getText().toString()));
		assertEquals("真好笑", s.data.where("info_joke_comment", "jokeid", "21").get(before).get("content"));
		assertEquals("张三", s.data.where("info_joke_comment", "jokeid", "21").get(before).get("observer"));
		// The comment count is expected to reach the list screen's own Joke object too, not just
		// the detail.
		assertEquals(before + 1, ((Joke) jokes.jokes.get(0)).getCommentCount());

		// 详情里点赞、取消，列表随之改变
		detail.findViewById(R.id.joke_detail_good_linear).performClick();
		// canPraise turning true is taken as the end of each praise request; the count is checked
		// once after praising and once after cancelling.
		TestServer.waitFor(() -> detail.canPraise);
		assertEquals("1", detail.goodCountView.getText().toString());
		assertTrue(((Joke) jokes.jokes.get(0)).isPraised());
		detail.findViewById(R.id.joke_detail_good_linear).performClick();
		TestServer.waitFor(() -> detail.canPraise);
		assertEquals("0", detail.goodCountView.getText().toString());
		assertEquals(0, s.data.where("info_joke_praise", "jokeid", "21").size());

		// 分享去掉空格的正文；点图片看大图
		detail.findViewById(R.id.joke_detail_other_linear).performClick();
		// The share goes out as a chooser whose wrapped intent carries the text.
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals("老师：你为什么迟到？学生：因为铃声响之前我还没到。",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		detail.findViewById(R.id.joke_detail_pic).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// 下拉刷新取到最新的一条
		Map<String, String> fresh = s.data.add("info_joke",
				Data.row("id", "29", "time", "1765100000", "title", "新笑话", "content", "刚刚发的笑话"));
		// A drag from y 10 to 2000 goes far past the header, so it triggers a refresh; the newer
		// joke is then expected as the fourth item, index 3.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 2000);
		touch(list, MotionEvent.ACTION_UP, 2000);
		TestServer.waitFor(() -> jokes.jokes.size() == 4 && jokes.canLoad);
		// The added row is removed before the assertion, so a failing check still leaves the table
		// as it was; the lock keeps the removal from overlapping request handling that uses the
		// same object.
		synchronized (s.data) {
			s.data.table("info_joke").remove(fresh);
		}
		assertEquals("刚刚发的笑话", ((Joke) jokes.jokes.get(3)).getContent());
	}

	/** 服务器拒绝点赞（别处已赞过）时提示其原因，之后的点赞照常发出 */
	@Test
	public void refusedPraiseShowsReasonAndLetsTheNextTapThrough() {
		StubServer s = TestServer.start();
		JokeActivity jokes = openJokes();
		// Child 3 is the third joke, id 23; adding a praise row for this phone first makes the
		// server refuse the tap and send a reason.
		View row = jokes.listView.getChildAt(3);
		Map<String, String> elsewhere = s.data.add("info_joke_praise", Data.row("jokeid", "23", "phone", TestServer.PHONE));
		row.findViewById(R.id.joke_good_linear).performClick();
		TestServer.waitFor(() -> "不能点赞".equals(ShadowToast.getTextOfLatestToast()));
		// After a refusal the count must stay at 0, so the next accepted tap is shown as 1.
		assertEquals("0", text(row, R.id.joke_good_count));

		synchronized (s.data) {
			s.data.table("info_joke_praise").remove(elsewhere);
		}
		row.findViewById(R.id.joke_good_linear).performClick();
		TestServer.waitFor(() -> "1".equals(text(jokes.listView.getChildAt(3), R.id.joke_good_count)));
		// Every praise row for joke 23 is removed, including the one the accepted tap created, so
		// later tests start with no praise on it.
		synchronized (s.data) {
			s.data.table("info_joke_praise").removeAll(s.data.where("info_joke_praise", "jokeid", "23"));
		}
	}
}
