/*
 * Exercises the schedule list: type tabs, pin and unpin from the long-press menu, delete, and the
 * cached list shown when the server cannot be reached. choose, rowOf and top are helpers shared by
 * the other schedule tests. choose always acts on the most recent dialog, so it must be called
 * right after the action that opened it.
 */
package com.torbelor.zwy.module.schedule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.schedule.entity.Schedule;
import com.torbelor.zwy.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScheduleMainTest {

	/** 在最近弹出的选项框里点第 index 项 */
	static void choose(int index) {
		// Idling the main looper afterwards lets work posted by the click finish before the caller
		// asserts.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_op_list);
		shadowOf(list).performItemClick(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Linear search by event text; returns the first match, or -1 when absent or the adapter is
	 * empty.
	 */
	static int rowOf(ListView list, String event) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (event.equals(((Schedule) list.getAdapter().getItem(i)).getEvent())) {
				return i;
			}
		}
		return -1;
	}

	static String top(ScheduleMain main) {
		return ((TextView) main.findViewById(R.id.schedule_top_event)).getText().toString();
	}

	/** 28：列表、分类、置顶与取消、删除 */
	@Test
	public void listTabsPinAndDelete() {
		StubServer server = TestServer.start();
		GlobalApp app = TestServer.login();
		ScheduleMain main = Robolectric.buildActivity(ScheduleMain.class, new Intent(app, ScheduleMain.class)).setup().get();
		ListView list = (ListView) main.findViewById(R.id.schedule_main_listview);
		TestServer.waitFor(() -> rowOf(list, "准备周例会材料") >= 0);
		int count = list.getAdapter().getCount();

		// button1 shows only type "0" items and button4 only type "3" items; button0 restores the
		// full list, checked against the earlier count.
		main.findViewById(R.id.button1).performClick();
		assertTrue(rowOf(list, "准备周例会材料") >= 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertEquals("0", ((Schedule) list.getAdapter().getItem(i)).getType());
		}
		main.findViewById(R.id.button4).performClick();
		assertTrue(rowOf(list, "国庆节") >= 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertEquals("3", ((Schedule) list.getAdapter().getItem(i)).getType());
		}
		main.findViewById(R.id.button0).performClick();
		assertEquals(count, list.getAdapter().getCount());

		// 节日只能置顶；自己的日程可置顶、取消置顶
		int row = rowOf(list, "国庆节");
		// The listener is called directly because a long press cannot be simulated through
		// performItemClick. A festival offers a single option, so the menu has just one entry.
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		assertEquals(1, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_op_list)).getAdapter().getCount());
		ShadowDialog.getLatestDialog().dismiss();
		String before = top(main);
		row = rowOf(list, "准备周例会材料");
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		// Option 1 toggles pinning. The first call pins the item and shows its title in the top
		// bar; the second call restores whatever was there before.
		choose(1);
		assertEquals("周例会", top(main));
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		choose(1);
		assertEquals(before, top(main));

		// 删除：服务器上没有了，提醒取消，列表重新加载
		assertNotNull(ScheduleEditActivityTest.alarmOf(app, 103));
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		choose(0);
		// Option 0 deletes. The list reloads asynchronously, so the test waits for exactly one
		// fewer row.
		TestServer.waitFor(() -> list.getAdapter().getCount() == count - 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(server.data.first("schedule_item", "id", "103"));
		assertEquals(-1, rowOf(list, "准备周例会材料"));
		assertNull(ScheduleEditActivityTest.alarmOf(app, 103));
	}

	/** 28：再次进入时先显示本地缓存的列表；连不上服务器时缓存仍在并提示网络异常 */
	@Test
	public void cachedListWhenServerUnreachable() {
		GlobalApp app = TestServer.login();
		ActivityController<ScheduleMain> first = Robolectric.buildActivity(ScheduleMain.class, new Intent(app, ScheduleMain.class)).setup();
		ListView list = (ListView) first.get().findViewById(R.id.schedule_main_listview);
		TestServer.waitFor(() -> rowOf(list, "国庆节") >= 0);
		int count = list.getAdapter().getCount();
		// The first activity is fully destroyed so that the second launch starts fresh and can
		// only show the locally cached list.
		first.pause().stop().destroy();

		String host = AppConfig.serviceHost;
		// Port 1 on the loopback address makes connections fail. The host is a static setting, so
		// it is restored in finally to keep other tests unaffected.
		AppConfig.serviceHost = "127.0.0.1:1";
		try {
			ScheduleMain main = Robolectric.buildActivity(ScheduleMain.class, new Intent(app, ScheduleMain.class)).setup().get();
			TestServer.waitFor(() -> main.getString(R.string.connect_exception).equals(ShadowToast.getTextOfLatestToast()));
			ListView cached = (ListView) main.findViewById(R.id.schedule_main_listview);
			assertEquals(count, cached.getAdapter().getCount());
			assertTrue(rowOf(cached, "国庆节") >= 0);
		} finally {
			AppConfig.serviceHost = host;
		}
	}
}
