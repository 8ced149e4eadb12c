/*
 * Robolectric test of inserting a template from the compose tab. Clicking the template entry opens
 * the category list. Expanding the one group and clicking its first child opens the text list.
 * Clicking a text writes it into the compose box and finishes both template activities.
 */
package com.torbelor.zwy.module.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.entity.TemplateTypeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateMoldboardActivityTest {

	/** 信息发布里打开模板：分类、子分类、模板文字，点中的文字填进内容框，两个模板界面都关闭 */
	@Test
	public void tappedTemplateFillsTheContent() {
		SmsMainActivity a = SmsFragmentTest.open(TestServer.login()).get();
		SmsFragment f = (SmsFragment) a.getSupportFragmentManager().findFragmentById(R.id.sms_main_fragment_sms);
		f.addTemplateLayout.performClick();
		UpdateMoldboardActivity types = Robolectric.buildActivity(UpdateMoldboardActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// The categories load asynchronously; exactly one group is expected.
		TestServer.waitFor(() -> types.adapter.getGroupCount() == 1);
		ExpandableListView groups = types.findViewById(R.id.explv);
		groups.expandGroup(0);
		assertEquals("春节", ((TemplateTypeInfo) types.adapter.getChild(0, 0)).getTemplatename());
		// Once group 0 is expanded, flat position 0 is the group header and position 1 is its
		// first child, the 春节 entry checked above.
		groups.performItemClick(null, 1, 0);

		Intent open = shadowOf(types).getNextStartedActivity();
		UpdateMoldboardDetailActivity texts = Robolectric.buildActivity(UpdateMoldboardDetailActivity.class, open).setup().get();
		// The text list loads asynchronously; two texts are expected, and the second is clicked.
		TestServer.waitFor(() -> texts.adapter.getCount() == 2);
		ListView list = texts.findViewById(R.id.moldbord_listView);
		shadowOf(list).performItemClick(1);
		assertEquals("祝您新年身体健康，阖家幸福。", f.contentText.getText().toString());
		// The 14 characters of the text count against the 290 limit of the personal signature.
		assertEquals("14/290", f.inputCountText.getText().toString());
		assertTrue(texts.isFinishing());
		// Both template screens finish, so the user lands directly back on the compose tab.
		assertTrue(types.isFinishing());
	}
}
