/*
 * Drives StatupActivity and LeadingActivity under Robolectric and checks which dialog appears and
 * which activity is opened next. Dialogs are found with ShadowDialog.getLatestDialog and their
 * message is read from the dialog_content view. Started activities are read from the shadow's
 * queue, where each getNextStartedActivity call removes the intent it returns. LeadingActivity's
 * behaviour here depends on the task list faked by topActivityIs and on the versionNumber
 * preference.
 */
package com.torbelor.zwy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.module.login.IndexActivity;
import com.torbelor.zwy.view.FilletDialog;
import com.torbelor.zwy.view.NiceDialog;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatupActivityTest {

	/**
	 * Reads a dialog's text view by id; throws if the view is missing or is not a TextView.
	 */
	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** 完整性检查失败：显示不可取消的提示，闪屏不再继续 */
	@Test
	public void integrityCheckStopsTheStart() {
		// setup runs the activity through create, start and resume, so the start checks have
		// already run when it returns.
		StatupActivity a = Robolectric.buildActivity(StatupActivity.class).setup().get();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof FilletDialog);
		assertTrue(d.isShowing());
		assertEquals(a.getString(R.string.CRC_NOT_RIGHT), text(d, R.id.dialog_content));
		// Advances the main looper by five seconds so any delayed step of the start screen would
		// have run before the checks below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(a).getNextStartedActivity());
		// The first-run preference is not written, which shows the first-run step was never
		// reached.
		assertFalse(a.getSharedPreferences("first", 0).contains("isfrist"));
	}

	/** 检查之后：首次运行显示说明对话框，关闭后检查 SD 卡进入引导页；以后直接检查；无 SD 卡时提示 */
	@Test
	public void firstRunAndSdCardBranches() {
		// External storage is reported as mounted so the SD card check passes.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StatupActivity a = Robolectric.buildActivity(StatupActivity.class).setup().get();
		// checkFirstRun is called directly, skipping the integrity check that stops the normal
		// start.
		a.checkFirstRun();
		NiceDialog info = (NiceDialog) ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.info_message), text(info, R.id.dialog_content));
		// getBoolean with default true returns false only if false was already written before the
		// dialog is closed.
		assertFalse(a.getSharedPreferences("first", 0).getBoolean("isfrist", true));
		info.findViewById(R.id.dialog_cancel).performClick();
		// Runs the work posted by the click before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LeadingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// The preference is now false, so this call skips the dialog and opens LeadingActivity at
		// once.
		a.checkFirstRun();
		assertEquals(LeadingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		a.checkFirstRun();
		NiceDialog sd = (NiceDialog) ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.SD_hint), text(sd, R.id.dialog_content));
		// With no SD card no activity is started; the earlier intents were already taken from the
		// queue.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/**
	 * Makes ActivityManager report one task whose top activity is the given class.
	 */
	private static void topActivityIs(Class<?> c) {
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, c);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/** 引导页：三页，点开始进入登录首页；不在最前面时提示 */
	@Test
	public void guidePagesLeadToIndex() throws Exception {
		topActivityIs(LeadingActivity.class);
		LeadingActivity a = Robolectric.buildActivity(LeadingActivity.class).setup().get();
		// The guide pager holds three pages.
		assertEquals(3, ((ViewPager) a.findViewById(R.id.leading_viewPager)).getAdapter().getCount());
		assertNull(ShadowDialog.getLatestDialog());
		a.findViewById(R.id.leading_button).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());

		// 同一版本再启动：不显示引导，直接进登录首页，引导页也关掉
		a.getSharedPreferences("first", 0).edit().putString("versionNumber", a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName).commit();
		LeadingActivity again = Robolectric.buildActivity(LeadingActivity.class).setup().get();
		assertEquals(IndexActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());

		// Reporting a different activity on top makes the new LeadingActivity show a warning
		// dialog, checked on the next lines.
		topActivityIs(StatupActivity.class);
		LeadingActivity b = Robolectric.buildActivity(LeadingActivity.class).setup().get();
		Dialog cheat = ShadowDialog.getLatestDialog();
		assertEquals(b.getString(R.string.cheat_tips), text(cheat, R.id.dialog_content));
	}
}
