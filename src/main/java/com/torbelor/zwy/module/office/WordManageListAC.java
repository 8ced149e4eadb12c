/*
 * Lists the user's frequent words with paging and pull-to-refresh, and lets the user add, edit and
 * delete them. onCreate binds the views, starts the first load and then attaches listeners. Loads
 * run on the shared thread pool through WordManageListFrequentWordLoader. loadData starts a load
 * only while canLoad is true and clears it first, so further calls do nothing until something sets
 * it back. Add, edit and delete each build a task with a new FrequentWordHost and a result
 * handler, sending word ids taken from wordList.
 */
package com.torbelor.zwy.module.office;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.FrequentWord;
import com.torbelor.zwy.module.office.adapter.FrequentWordAdapter;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.view.AddWordDialog;
import com.torbelor.zwy.view.FilletDialog;
import com.torbelor.zwy.view.LoadingLayout;
import com.torbelor.zwy.view.MyListView;

import java.util.ArrayList;

/**
 * Description：常用词列表Activity
 * 
 */
public class WordManageListAC extends BaseActivity {
	private ImageButton backButton;
	private Button addWordButton;
	MyListView wordListView;
	TextView noDataText;
	LoadingLayout loadingLayout;
	FrequentWordAdapter adapter;
	View footerView;
	int offset = 0;
	/**
	 * Current page number, starting at 1; package-private like the other list state so the helper
	 * classes that receive this activity can read and update it.
	 */
	int page = 1;
	ArrayList wordList = null;
	boolean canLoad = true;
	Object lock = new Object();
	GlobalApp app;
	String searchText;
	/**
	 * syncWord sends this value as the new word, so it has to be filled in before syncWord runs;
	 * it is empty until then.
	 */
	String lastWord = "";
	FilletDialog confirmDialog;

	Handler handler = new WordManageListHandler(this);

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.title_back_image);
		addWordButton = (Button) findViewById(R.id.add_word_btn);
		wordListView = (MyListView) findViewById(R.id.add_word_listview);
		noDataText = (TextView) findViewById(R.id.add_word_no_data_tv);
		loadingLayout = (LoadingLayout) findViewById(R.id.add_word_progressbar);

		app = (GlobalApp) getApplication();

		footerView = getLayoutInflater().inflate(R.layout.list_item_end, null);
		// The adapter starts with a null list, and its row actions report through
		// WordListMessageHandler, which receives this activity.
		adapter = new FrequentWordAdapter(this, null,
				new WordListMessageHandler(this));
		// The footer is added before setAdapter, as ListView requires on older platform versions,
		// and is hidden at once.
		wordListView.addFooterView(footerView);
		hideFooterCtrl(footerView);
		wordListView.setAdapter(adapter);
	}

	/**
	 * Description：加载数据
	 * 
	 */
	final void loadData() {
		// While a load is pending canLoad is false, and the call returns without queuing anything.
		if (canLoad) {
			canLoad = false;
			ThreadPoolManager.getInstance().executor
					.execute(new WordManageListFrequentWordLoader(this));
		}

	}

	/**
	 * Description：设置监听器
	 * 
	 */
	private void setListeners() {
		backButton.setOnClickListener(new WordManageListCloseListener(this));
		findViewById(R.id.txt_lstv_footter)
				.setOnClickListener(new WordListLoadMoreListener(this));

		wordListView
				.setonRefreshListener(new WordListRefreshListener(this));

		addWordButton
				.setOnClickListener(new WordListSearchClickListener(this));
	}

	final void showAddDialog() {
		// A null initial text gives an empty dialog; the dismiss listener is handed the dialog
		// itself, so the entered text is handled when the dialog closes.
		final AddWordDialog dialog = new AddWordDialog(
				this, null, "新增常用词");
		dialog.show();
		// A touch outside does not close the add dialog, unlike the edit dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new WordDialogDismissListener(this, dialog));
	}

	/**
	 * 修改常用词
	 */
	void editWord(int position, String newContent) {
		// Sends the id of the word at position plus the new content. position must index a loaded
		// entry of wordList.
		FrequentWordHost host = new FrequentWordHost();
		// The id is turned into a string, so word id 12 with new text hello is sent as the array
		// {"12", "hello"}.
		new FrequentWordUpdateTask(host, this, app,
				new WordSearchResultHandler(this))
				.execute(new String[] { String
						.valueOf(((FrequentWord) wordList.get(position))
								.getId()), newContent });
	}

	/**
	 * 删除常用词
	 */
	final void removeWord(int i) {
		FrequentWordHost host = new FrequentWordHost();
		// The result handler keeps index i for use when the deletion result arrives; i must index
		// a loaded entry of wordList.
		new DeleteFrequentWordTask(host, this, app,
				new WordDeleteResultHandler(this, i))
				.execute(new String[] { String.valueOf(((FrequentWord) wordList
						.get(i)).getId()) });
	}

	/**
	 * 新增常用词
	 */
	final void syncWord() {
		FrequentWordHost host = new FrequentWordHost();
		new AddFrequentWordTask(host, this, app, new WordListResultHandler(
				this)).execute(new String[] { lastWord });
	}

	/**
	 * 显示删除确认框
	 */
	protected void confirmDelete(final int i) {
		confirmDialog = new FilletDialog(this, "提示", "确定删除该常用词么?", 2);
		confirmDialog.show();
		confirmDialog.setConfirmText("确认");
		confirmDialog.setCancelText("取消");
		// The confirm listener keeps i, so the deletion is tied to the row that was tapped when
		// the dialog opened.
		confirmDialog.setConfirmListener(new WordDialogConfirmListener(this, i));

		confirmDialog.setCancelListener(new WordDialogCancelListener(this));

	}

	/**
	 * 修改常用词对话框
	 */
	final void showEditDialog(final int position) {

		// The original content is both shown in the dialog and handed to the dismiss listener
		// along with position.
		final String content = ((FrequentWord) wordList.get(position)).getContent();

		final AddWordDialog dialog = new AddWordDialog(
				this, content, "编辑常用词");
		dialog.show();
		// Unlike the add dialog, a touch outside closes this one, and that still fires the dismiss
		// listener.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new WordManageListDismissListener(this, dialog, content,
				position));

	}

	public void hideView(TextView textView) {

		textView.setVisibility(View.GONE);
	}

	public void showView(TextView textView) {

		textView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.word_manage_list);
		AppUtils.setTitleText(this, getString(R.string.frequent_term_manage));
		AppUtils.bindBackButtons(this);
		// initViews has to run before loadData and setListeners, because setListeners uses the
		// views it binds.
		initViews();
		loadData();
		setListeners();
	}
}
