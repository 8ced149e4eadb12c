/*
 * Runs the app's start screen once and prints what it shows: first the start activity's visible
 * texts, then the texts of any dialog that is showing, then the class of the activity it asked to
 * open next.
 */
package com.torbelor.zwy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 启动器：以 Robolectric 为宿主，指向服务器替身，从启动页启动应用并打印屏幕上显示的文字
 * （README 中的启动命令运行它）。
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

	@Test
	public void run() {
		TestServer.start();
		Activity start = Robolectric.buildActivity(StatupActivity.class).setup().get();
		// With a condition that is always true, this runs the main looper's pending messages once
		// and returns.
		TestServer.waitFor(() -> true);
		System.out.println("== " + start.getClass().getSimpleName());
		print(start.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView());
		}
		// Null when the start screen has not started another activity.
		android.content.Intent next = shadowOf(start).getNextStartedActivity();
		if (next != null) {
			System.out.println("== next: " + next.getComponent().getClassName());
		}
	}

	static void print(View v) {
		// Invisible and gone views are skipped together with all their children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are TextViews too, so their labels are printed; empty texts are skipped.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
