/*
 * Walks the notice feature end to end in one Robolectric test. It logs in, opens the home page,
 * clicks the notice entry and builds NoticeActivity from the recorded Intent. It waits for the
 * list to load, checks a row and its unread mark, then clicks the row to get the detail Intent and
 * builds NoticeDetailActivity from it. Last, it presses the read-aloud button while moving the
 * main looper clock ahead, to check pause and completion.
 */
package com.torbelor.zwy.module.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.entity.PublicInfo;
import com.torbelor.zwy.module.mian.MainActivitySubmit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	/**
	 * Finds a TextView under any view, so it works for list rows and for an activity's decor view
	 * alike.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** 首页的公告入口打开列表；点开一条看详情（该条标为已读），朗读到完，中途可暂停 */
	@Test
	public void listDetailAndReadAloud() {
		TestServer.login();
		MainActivitySubmit home = Robolectric.buildActivity(MainActivitySubmit.class).setup().get();
		home.findViewById(R.id.main_entry_notice).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		NoticeActivity list = (NoticeActivity) Robolectric.buildActivity(NoticeActivity.class, open).setup().get();
		ListView listView = list.listView;
		TestServer.waitFor(() -> listView.getAdapter().getCount() == 4 && list.readIds != null); // 列表头、两条公告、列表尾
		// list.adapter counts rows without the list header, so its row 1 is the first notice.
		View row = list.adapter.getView(1, null, listView);
		assertEquals("办事大厅窗口调整公告", text(row, R.id.text_tv));
		assertEquals("2024-06-03", text(row, R.id.list_item_time));
		assertEquals(View.VISIBLE, row.findViewById(R.id.is_read_icon).getVisibility());

		// Position 2 in the ListView counts the header, so it is the same notice as list.adapter
		// row 1.
		listView.performItemClick(null, 2, 2);
		// The row is marked read as soon as it is clicked, before the detail activity is ever
		// built.
		assertEquals(View.INVISIBLE, list.adapter.getView(1, null, listView).findViewById(R.id.is_read_icon).getVisibility());
		Intent detailIntent = shadowOf(list).getNextStartedActivity();
		NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, detailIntent).setup().get();
		PublicInfo info = (PublicInfo) detailIntent.getSerializableExtra("info");
		assertEquals("8002", info.getInfoid());
		assertEquals("办事大厅窗口调整公告", text(detail.getWindow().getDecorView(), R.id.notice_detail_title_tv));
		assertEquals("时间：2024-06-03", text(detail.getWindow().getDecorView(), R.id.notice_detail_time_tv));
		assertEquals("自下周一起社保窗口迁至二楼。", text(detail.getWindow().getDecorView(), R.id.notice_detail_content_tv));

		detail.playButton.performClick(); // 开始朗读
		assertFalse(detail.canPlay);
		detail.playButton.performClick(); // 暂停：不会读完
		// Moves the clock 5 seconds ahead while paused; canPlay coming back true shows the reader
		// stopped without reaching the end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(detail.canPlay);
		assertNotEquals("播放完成", ShadowToast.getTextOfLatestToast());
		detail.playButton.performClick();
		// After resuming, the same 5 seconds is long enough to reach the completion toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("播放完成", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.canPlay);
	}
}
