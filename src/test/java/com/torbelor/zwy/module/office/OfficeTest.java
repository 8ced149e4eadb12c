/*
 * Robolectric tests for mobile office document work against the stub server: the to-do, done,
 * to-audit, audited and followed lists, their detail screens, frequent-word management and the
 * flow view. Most tests start the server, seed office_doc and office_task rows with addDoc, build
 * a tab page through tab(), which logs in and creates WorkActivity first, and then wait for rows
 * by title. A detail screen is opened by clicking a row and building the activity from the
 * recorded Intent. Outcomes are checked both on screen and in the server tables, through owner()
 * and where().
 */
package com.torbelor.zwy.module.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.iflytek.cloud.ui.RecognizerDialog;
import com.torbelor.android.R;
import com.torbelor.stub.Data;
import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.entity.DocInfo;
import com.torbelor.zwy.entity.FrequentWord;
import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupAddDialogActivity;
import com.torbelor.zwy.utils.MessageTypeKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OfficeTest {

	/**
	 * 移动办公（推送通知以 new Intent(context, WorkActivity.class) 打开）的标签页。Robolectric 的
	 * LocalActivityManager 起不了标签页里的界面，故以标签页的 Intent 打开它
	 */
	private static <T extends Activity> ActivityController<T> tab(Class<T> page) {
		TestServer.login();
		WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
		return Robolectric.buildActivity(page, new Intent(work, page)).setup();
	}

	/** 列表中标题为 title 的行（列表头占第 0 行），没有时为 -1 */
	private static int rowOf(ListView list, String title) {
		// Scans every adapter position, header and footer included; items that are not DocInfo,
		// such as header entries, never match, and the first matching title wins.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof DocInfo && title.equals(((DocInfo) item).getTitle())) {
				return i;
			}
		}
		return -1;
	}

	/** 第 row 行显示的 id 视图 */
	private static View cell(ListView list, int row, int id) {
		// Passing a null convertView makes a fresh row, so the result reflects the adapter's
		// current data.
		return list.getAdapter().getView(row, null, list).findViewById(id);
	}

	/**
	 * Counts only document rows; for example 12 adapter items with one header and one footer gives
	 * 10.
	 */
	private static int docRows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static void addDoc(StubServer s, String id, String title, String state, String prioritise) {
		s.data.add("office_doc", Data.row("id", id, "eccode", TestServer.ECCODE, "title", title, "content", title + "正文",
				"username", "李四", "inserttime", "1717400000", "prioritise", prioritise));
		s.data.add("office_task", Data.row("docid", id, "msisdn", TestServer.PHONE, "state", state));
	}

	/** 点开第 row 行，按它发出的 Intent 打开详情，等详情载入 */
	private static <T extends Activity> T openDetail(ListView list, int row, Class<T> type) {
		// The row number serves as both the position and the id of the click.
		list.performItemClick(null, row, row);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T detail = Robolectric.buildActivity(type, intent).setup().get();
		String title = ((DocInfo) intent.getSerializableExtra("docInfo")).getTitle();
		// Waits until the detail shows the title carried in its Intent, which marks the detail as
		// loaded.
		TestServer.waitFor(() -> title.equals(((TextView) detail.findViewById(R.id.oa_handle_title)).getText().toString()));
		return detail;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 状态为 state 的 docId 任务的主人 */
	private static String owner(StubServer s, String docId, String state) {
		// Returns the first task of docId in that state, or null when there is none.
		for (Map<String, String> t : s.data.where("office_task", "docid", docId)) {
			if (state.equals(t.get("state"))) {
				return t.get("msisdn");
			}
		}
		return null;
	}

	/** 下拉列表后松开 */
	private static void pull(ListView list) {
		// Event times are offsets from one start time: down at y 0, moves every 50 px down to
		// 1000, then up at 1100 ms, a long downward drag of the list.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		for (int y = 50; y <= 1000; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, 1000, 0));
	}

	/** 待办列表：特急标题、未读标记在点开后消失并在重开时仍在；下拉刷新取到新公文；已办列表及其详情、待审列表 */
	@Test
	public void documentListsWithReadMarksAndRefresh() {
		StubServer s = TestServer.start();
		addDoc(s, "9301", "关于开展消防演练的通知", "todo", "3");
		addDoc(s, "9303", "关于申请会议经费的请示", "toaudit", "1");
		addDoc(s, "9304", "人事&财务通报", "todo", "1");
		ActivityController<WorkTransactionActivity> c = tab(WorkTransactionActivity.class);
		ListView list = c.get().listView;
		TestServer.waitFor(() -> rowOf(list, "关于开展消防演练的通知") > 0);
		// 标题里的 & 在回复中转义，解析器分几段交来，拼回整个标题
		assertTrue(rowOf(list, "人事&财务通报") > 0);
		int urgent = rowOf(list, "关于开展消防演练的通知");
		assertEquals("(特急)关于开展消防演练的通知", ((TextView) cell(list, urgent, R.id.text_tv)).getText().toString());
		assertEquals("关于开展消防演练的通知正文", ((TextView) cell(list, urgent, R.id.list_item_content)).getText().toString());
		// This document is not seeded here, so it comes from the server's own data.
		int textDoc = rowOf(list, "2024年度部门预算编制说明");
		// A document without text content shows this fixed placeholder instead of its body.
		assertEquals("非文本模式公文，请点击进入查看内容", ((TextView) cell(list, textDoc, R.id.list_item_content)).getText().toString());
		assertEquals(View.VISIBLE, cell(list, urgent, R.id.is_read_icon).getVisibility());

		list.performItemClick(null, urgent, urgent);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WorkTransactionDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("9301", ((DocInfo) detail.getSerializableExtra("docInfo")).getId());
		// The unread mark is gone right after the click, before any detail is built.
		assertEquals(View.INVISIBLE, cell(list, urgent, R.id.is_read_icon).getVisibility());
		// The page is taken through pause, stop and destroy; the wait then checks that "9301" is
		// in the session's read-item table for pending documents.
		c.pause().stop().destroy();
		TestServer.waitFor(() -> c.get().userSession.getHomeNewsByKeys(MessageTypeKeys.hasReadItemTable,
				MessageTypeKeys.pendingDocument).contains("9301"));

		// Built without tab(), since the user is still logged in from earlier.
		WorkTransactionActivity again = Robolectric.buildActivity(WorkTransactionActivity.class).setup().get();
		TestServer.waitFor(() -> rowOf(again.listView, "2024年度部门预算编制说明") > 0);
		// A fresh list still shows 9301 as read, while a document never opened keeps its mark.
		assertEquals(View.INVISIBLE, cell(again.listView, rowOf(again.listView, "关于开展消防演练的通知"), R.id.is_read_icon).getVisibility());
		assertEquals(View.VISIBLE, cell(again.listView, rowOf(again.listView, "2024年度部门预算编制说明"), R.id.is_read_icon).getVisibility());

		// Added after the list has loaded, so only the pull-to-refresh can bring it in.
		addDoc(s, "9302", "关于做好防汛工作的通知", "todo", "1");
		pull(again.listView);
		TestServer.waitFor(() -> rowOf(again.listView, "关于做好防汛工作的通知") > 0);

		WorkTransactionEndActivity did = Robolectric.buildActivity(WorkTransactionEndActivity.class).setup().get();
		TestServer.waitFor(() -> rowOf(did.listView, "会议室使用管理办法") > 0);
		// The to-do document is missing from the done list; each list shows only tasks in its own
		// state.
		assertEquals(-1, rowOf(did.listView, "关于开展消防演练的通知"));
		WorkInterrogateEndDetail done = openDetail(did.listView, rowOf(did.listView, "会议室使用管理办法"), WorkInterrogateEndDetail.class);
		assertEquals(done.getString(R.string.work_transactionend_btn), text(done, R.id.title_name));
		assertEquals("会议室须提前一天预约。", text(done, R.id.oa_handle_content));
		WorkInterrogateActivity toAudit = Robolectric.buildActivity(WorkInterrogateActivity.class).setup().get();
		TestServer.waitFor(() -> rowOf(toAudit.interrogateListView, "关于申请会议经费的请示") > 0);
		assertEquals(-1, rowOf(toAudit.interrogateListView, "会议室使用管理办法"));
		// Likewise, the to-audit document never shows in the to-do list.
		assertEquals(-1, rowOf(again.listView, "关于申请会议经费的请示"));

		// 多于一页（10 条）时列表下方显示“加载更多”，点它取下一页
		for (int i = 0; i < 8; i++) {
			// Ids 9510 to 9517, added on top of the to-do tasks already present.
			addDoc(s, "95" + (10 + i), "待办公文" + i, "todo", "1");
		}
		// Counts every to-do task on the server, seeded or not, which is how many rows should show
		// once the second page is in.
		int total = s.data.where("office_task", "state", "todo").size();
		WorkTransactionActivity paged = Robolectric.buildActivity(WorkTransactionActivity.class).setup().get();
		// The first page stops at exactly 10 document rows.
		TestServer.waitFor(() -> docRows(paged.listView) == 10);
		TextView more = (TextView) paged.footerView.findViewById(R.id.txt_lstv_footter);
		assertEquals(View.VISIBLE, paged.footerView.getVisibility());
		assertEquals("加载更多", more.getText().toString());
		more.performClick();
		TestServer.waitFor(() -> docRows(paged.listView) == total);
	}

	/** 待审列表按 10 条分页：多于一页时显示“更多”，点它取下一页，取完后收起 */
	@Test
	public void toAuditListIsPagedByTen() {
		StubServer s = TestServer.start();
		// i runs from 0 to 10, giving 11 documents (9410 to 9420), one more than a page.
		for (int i = 0; i <= 10; i++) {
			addDoc(s, "94" + (10 + i), "待审公文" + i, "toaudit", "1");
		}
		int total = s.data.where("office_task", "state", "toaudit").size();
		try {
			WorkInterrogateActivity toAudit = tab(WorkInterrogateActivity.class).get();
			TestServer.waitFor(() -> docRows(toAudit.interrogateListView) == 10);
			// "待审公文10" is not on the first page.
			assertEquals(-1, rowOf(toAudit.interrogateListView, "待审公文10"));
			assertEquals(View.VISIBLE, toAudit.footerView.getVisibility());
			toAudit.findViewById(R.id.txt_lstv_footter).performClick();
			TestServer.waitFor(() -> docRows(toAudit.interrogateListView) == total);
			assertTrue(rowOf(toAudit.interrogateListView, "待审公文10") > 0);
			// Once every task is loaded the footer is hidden entirely.
			assertEquals(View.GONE, toAudit.footerView.getVisibility());
		} finally { // 别的测试也看待审列表的第一页
			// Removal happens while holding the lock on the data object; "94\\d\\d" matches
			// exactly the four-digit ids 9410 to 9420 seeded above.
			synchronized (s.data) {
				s.data.table("office_task").removeIf(t -> t.get("docid").matches("94\\d\\d"));
			}
		}
	}

	/**
	 * 办理待办公文：详情与附件，从常用词选意见，转下一步须选处理人、意见不能为空，提交后公文离开待办、
	 * 进入已办，下一步处理人收到待办
	 */
	@Test
	public void handleDocumentToNextHandler() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Gives the external storage directory 10000 total, 5000 free and 5000 available blocks,
		// so storage space queries during the download have figures to return.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 5000, 5000);
		StubServer s = TestServer.start();
		WorkTransactionActivity list = tab(WorkTransactionActivity.class).get();
		TestServer.waitFor(() -> rowOf(list.listView, "关于开展安全生产大检查的通知") > 0);
		WorkTransactionDetail d = openDetail(list.listView, rowOf(list.listView, "关于开展安全生产大检查的通知"), WorkTransactionDetail.class);
		assertEquals("发送者：李四", text(d, R.id.oa_handle_name));
		assertEquals("请各科室于本周五前完成自查并上报检查表。", text(d, R.id.oa_handle_content));
		LinearLayout affix = (LinearLayout) d.findViewById(R.id.oa_handle_affix);
		// Attachments load after the detail, so the test waits for the single attachment view.
		TestServer.waitFor(() -> affix.getChildCount() == 1);
		assertEquals("安全检查表.xls", ((TextView) ((LinearLayout) affix.getChildAt(0)).getChildAt(0)).getText().toString());
		affix.getChildAt(0).performClick();
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		// The download runs as a started service, and the attachment id goes in its Intent under
		// dow_od_key_id.
		assertEquals("F9101", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("dow_od_key_id"));

		// Opens the frequent-word popup; its words load from the server, hence the wait that
		// follows.
		d.wordTextView.performClick();
		TestServer.waitFor(() -> d.optionAdapter.getCount() >= 2);
		// Clicks every row whose word matches; non-word rows are skipped by the instanceof check.
		for (int i = 0; i < d.optionListView.getCount(); i++) {
			Object w = d.optionListView.getItemAtPosition(i);
			if (w instanceof FrequentWord && "请按规定办理".equals(((FrequentWord) w).getContent())) {
				d.optionListView.performItemClick(null, i, i);
			}
		}
		assertEquals("请按规定办理", d.textAreaEdit.getText().toString());
		// Picking a word fills the opinion box and closes the popup.
		assertFalse(d.popupWindow.isShowing());

		d.spinner.setSelection(1); // 转下一步办理
		// Idling lets the spinner's selection listener run before submitting.
		shadowOf(Looper.getMainLooper()).idle();
		d.sureButton.performClick();
		// Forwarding without a chosen handler is refused with a toast.
		assertEquals(d.getString(R.string.oa_handle_auditperson_notnull), ShadowToast.getTextOfLatestToast());
		d.selectPersonButton.performClick();
		Intent picker = shadowOf(d).getNextStartedActivity();
		assertEquals(SmsGroupAddDialogActivity.class.getName(), picker.getComponent().getClassName());
		// 选人界面把选中的人按号码放进 chooseIndex 那一组
		d.app.getMessagesByType(picker.getStringExtra("chooseIndex")).put("13800000002", new ZwyContact("李四", "13800000002"));
		// onResume is called directly so the detail reads the contacts placed in the group and
		// fills the handler field.
		d.onResume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Names are joined with a trailing comma, so one contact gives "李四,".
		assertEquals("李四,", d.handleEditText.getText().toString());

		// A single space still counts as an empty opinion.
		d.textAreaEdit.setText(" ");
		d.sureButton.performClick();
		assertEquals(d.getString(R.string.content_cant_be_null), ShadowToast.getTextOfLatestToast());
		d.textAreaEdit.setText("已自查完毕，请李四复核");
		d.sureButton.performClick();
		// The detail finishing marks a successful submit.
		TestServer.waitFor(() -> d.isFinishing());
		assertEquals(d.getString(R.string.document_deal_success), ShadowToast.getTextOfLatestToast());
		assertEquals(-1, rowOf(list.listView, "关于开展安全生产大检查的通知"));
		// The to-do task for 9101 now belongs to the chosen handler, and the submitter's task is
		// marked did.
		assertEquals("13800000002", owner(s, "9101", "todo"));
		assertEquals(TestServer.PHONE, owner(s, "9101", "did"));
		WorkTransactionEndActivity did = Robolectric.buildActivity(WorkTransactionEndActivity.class).setup().get();
		TestServer.waitFor(() -> rowOf(did.listView, "关于开展安全生产大检查的通知") > 0);
	}

	/** 非文本公文：点“查看正文”下载正文文件（METHOD down），交给查看文件的 Intent */
	@Test
	public void bodyFileIsDownloadedAndHandedToViewer() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WorkTransactionActivity list = tab(WorkTransactionActivity.class).get();
		TestServer.waitFor(() -> rowOf(list.listView, "2024年度部门预算编制说明") > 0);
		WorkTransactionDetail d = openDetail(list.listView, rowOf(list.listView, "2024年度部门预算编制说明"), WorkTransactionDetail.class);
		assertEquals(d.getString(R.string.oa_handle_look_detail_detail), text(d, R.id.oa_handle_content));
		// Clicking the body text starts the download; the view Intent is recorded only after it
		// completes, hence the wait.
		d.contentText.performClick();
		TestServer.waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
		Intent view = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/msword", view.getType());
		// The file path comes from the Intent's data URI and is read back as UTF-8 to compare its
		// contents.
		File body = new File(view.getData().getPath());
		assertEquals("预算编制说明.doc", body.getName());
		assertEquals("预算编制说明：各部门按零基预算原则编制。", new String(Files.readAllBytes(body.toPath()), StandardCharsets.UTF_8));
	}

	/** 审核待审公文：不同意、口述意见、审核结束，公文进入已审，流程记下审核结果 */
	@Test
	public void auditDocumentDisagree() {
		StubServer s = TestServer.start();
		WorkInterrogateActivity list = tab(WorkInterrogateActivity.class).get();
		TestServer.waitFor(() -> rowOf(list.interrogateListView, "关于采购办公设备的请示") > 0);
		WorkInterrogateDetail d = openDetail(list.interrogateListView, rowOf(list.interrogateListView, "关于采购办公设备的请示"),
				WorkInterrogateDetail.class);
		((RadioButton) d.findViewById(R.id.oa_handle_noagree)).performClick();
		RecognizerDialog.spokenText = "预算不足，暂缓采购"; // 语音替身里“说的话”
		// The voice button writes the spoken text into the opinion box once the looper is drained.
		d.addIflytekImage.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("预算不足，暂缓采购", d.textAreaEdit.getText().toString());
		d.sureButton.performClick();
		TestServer.waitFor(() -> d.isFinishing());
		assertEquals(-1, rowOf(list.interrogateListView, "关于采购办公设备的请示"));
		assertEquals(TestServer.PHONE, owner(s, "9103", "audited"));
		// Takes the first flow row for 9103.
		Map<String, String> flow = s.data.where("office_flow", "docid", "9103").get(0);
		assertEquals("不同意，审核结束", flow.get("describe"));
		assertEquals("预算不足，暂缓采购", flow.get("content"));
		WorkInterrogateEndActivity audited = Robolectric.buildActivity(WorkInterrogateEndActivity.class).setup().get();
		TestServer.waitFor(() -> rowOf(audited.listView, "关于采购办公设备的请示") > 0);
	}

	/** 在待办公文详情里点关注（不是提交），在“更多”的关注列表里看到它，在那里取消关注后它离开列表 */
	@Test
	public void followDocumentAndAttentionList() {
		StubServer s = TestServer.start();
		WorkTransactionActivity list = tab(WorkTransactionActivity.class).get();
		TestServer.waitFor(() -> rowOf(list.listView, "2024年度部门预算编制说明") > 0);
		WorkTransactionDetail d = openDetail(list.listView, rowOf(list.listView, "2024年度部门预算编制说明"), WorkTransactionDetail.class);
		d.attentionButton.performClick();
		// attentionFlag turns true once the follow request succeeds.
		TestServer.waitFor(() -> d.attentionFlag);
		assertEquals("添加关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, s.data.where("office_focus", "docid", "9102").size());
		// Following does not submit, so the detail stays open.
		assertFalse(d.isFinishing());

		WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
		work.moreButton.performClick();
		assertTrue(work.popupWindow.isShowing());
		work.popupWindow.getContentView().findViewById(R.id.work_attationlist_tv).performClick();
		Intent open = shadowOf(work).getNextStartedActivity();
		WorkAttentionListActivity focus = Robolectric.buildActivity(WorkAttentionListActivity.class, open).setup().get();
		TestServer.waitFor(() -> rowOf(focus.attentionListView, "2024年度部门预算编制说明") > 0);
		int row = rowOf(focus.attentionListView, "2024年度部门预算编制说明");
		focus.attentionListView.performItemClick(null, row, row);
		// The attention detail is started for a result, so its Intent is taken from the for-result
		// record.
		Intent detail = shadowOf(focus).getNextStartedActivityForResult().intent;
		WorkAttentionDetail fd = Robolectric.buildActivity(WorkAttentionDetail.class, detail).setup().get();
		TestServer.waitFor(() -> fd.attentionFlag);
		assertEquals("待办", text(fd, R.id.oa_attention_state_textView));
		fd.attentionButton.performClick();
		// Pressing the button again unfollows, clearing the flag and the office_focus row.
		TestServer.waitFor(() -> !fd.attentionFlag);
		assertEquals(0, s.data.where("office_focus", "docid", "9102").size());
		// Hands the detail's result back to the list, and that is what makes the row drop out.
		shadowOf(focus).receiveResult(detail, shadowOf(fd).getResultCode(), shadowOf(fd).getResultIntent());
		assertEquals(-1, rowOf(focus.attentionListView, "2024年度部门预算编制说明"));
	}

	/** 常用词管理（“更多”里打开）：新增、空词和含 < 的词被拒、编辑、删除 */
	@Test
	public void manageFrequentWords() {
		StubServer s = TestServer.start();
		TestServer.login();
		WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
		work.moreButton.performClick();
		work.popupWindow.getContentView().findViewById(R.id.frequent_term_manage_tv).performClick();
		WordManageListAC w = Robolectric.buildActivity(WordManageListAC.class, shadowOf(work).getNextStartedActivity()).setup().get();
		// Waits for at least two words from the server before editing.
		TestServer.waitFor(() -> w.adapter.getCount() >= 2);

		w.findViewById(R.id.add_word_btn).performClick();
		android.app.Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.dialog_add_word_edit)).setText("  ");
		// A word of spaces only is refused with a toast.
		add.findViewById(R.id.dialog_add_word_sure).performClick();
		assertEquals("常用词不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.dialog_add_word_edit)).setText("请<尽快>办理");
		add.findViewById(R.id.dialog_add_word_sure).performClick();
		// A word containing "<" is refused, and the dialog stays open.
		assertTrue(add.isShowing());
		((EditText) add.findViewById(R.id.dialog_add_word_edit)).setText("请尽快办理");
		add.findViewById(R.id.dialog_add_word_sure).performClick();
		TestServer.waitFor(() -> wordRow(w, "请尽快办理") > 0);
		assertNotNull(s.data.first("office_word", "content", "请尽快办理"));

		// Each row has its own edit and delete icons; the edit icon opens the same dialog filled
		// with the current word.
		w.wordListView.getAdapter().getView(wordRow(w, "请尽快办理"), null, w.wordListView).findViewById(R.id.ap_fw_edit_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		android.app.Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("请尽快办理", ((EditText) edit.findViewById(R.id.dialog_add_word_edit)).getText().toString());
		((EditText) edit.findViewById(R.id.dialog_add_word_edit)).setText("请于今日内办理");
		edit.findViewById(R.id.dialog_add_word_sure).performClick();
		TestServer.waitFor(() -> wordRow(w, "请于今日内办理") > 0);
		assertEquals(-1, wordRow(w, "请尽快办理"));

		w.wordListView.getAdapter().getView(wordRow(w, "请于今日内办理"), null, w.wordListView).findViewById(R.id.ap_fw_del_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Deleting asks for confirmation in a further dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		// Waits for both the row to vanish and the success toast.
		TestServer.waitFor(() -> wordRow(w, "请于今日内办理") == -1 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, s.data.first("office_word", "content", "请于今日内办理"));
	}

	private static int wordRow(WordManageListAC w, String word) {
		// Same scan as rowOf, but it matches FrequentWord content instead of document titles.
		for (int i = 0; i < w.wordListView.getAdapter().getCount(); i++) {
			Object item = w.wordListView.getAdapter().getItem(i);
			if (item instanceof FrequentWord && word.equals(((FrequentWord) item).getContent())) {
				return i;
			}
		}
		return -1;
	}

	/** 详情里“查看流程”打开公文流程（showFlowDocList） */
	@Test
	public void processListOfDocument() {
		WorkTransactionActivity list = tab(WorkTransactionActivity.class).get();
		TestServer.waitFor(() -> rowOf(list.listView, "2024年度部门预算编制说明") > 0);
		// The flow row is added after the list has loaded but before the detail opens, so the flow
		// screen can read it.
		TestServer.start().data.add("office_flow", Data.row("docid", "9102", "membername", "王五", "doStatus", "拟稿",
				"describe", "转下一步办理", "content", "请张三办理", "overTime", "2024-06-02 10:00"));
		WorkTransactionDetail d = openDetail(list.listView, rowOf(list.listView, "2024年度部门预算编制说明"), WorkTransactionDetail.class);
		d.lookProcessButton.performClick();
		Intent open = shadowOf(d).getNextStartedActivity();
		assertEquals("9102", open.getStringExtra("docId"));
		WorkProcessListActivity p = Robolectric.buildActivity(WorkProcessListActivity.class, open).setup().get();
		ListView flows = (ListView) p.findViewById(R.id.work_process_ListView);
		// A hidden loading layout marks the end of the flow request.
		TestServer.waitFor(() -> p.loadingLayout.getVisibility() == View.GONE);
		assertEquals(1, flows.getAdapter().getCount());
		View row = flows.getAdapter().getView(0, null, flows);
		// Flow rows are numbered from 1.
		assertEquals("1", ((TextView) row.findViewById(R.id.item_num)).getText().toString());
		assertEquals("王五", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
		assertEquals("拟稿", ((TextView) row.findViewById(R.id.item_flowposition)).getText().toString());
		assertEquals("请张三办理", ((TextView) row.findViewById(R.id.item_flowdesc)).getText().toString());
		assertEquals("转下一步办理", ((TextView) row.findViewById(R.id.item_flowstatus)).getText().toString());
	}
}
