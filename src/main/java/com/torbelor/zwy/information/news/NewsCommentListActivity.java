/*
 * Lists and posts comments for one news item passed as the serializable "newsModel" extra.
 * onCreate sets the layout, restyles the shared title bar in blue with white text and a refresh
 * icon, builds the adapter, loads comments when a news item is present, and binds clicks. All
 * clicks go to NewsCommentClickListener. Loading and posting run as NewsCommentLoadTask and
 * NewsCommentPostTask on the shared executor, with a blocking progress dialog shown first. The
 * tasks read this activity's fields and report back through the NewsCommentHandler.
 */
package com.torbelor.zwy.information.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.information.adapter.CommentListAdapter;
import com.torbelor.zwy.information.model.UserInfo2;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;

@SuppressLint("HandlerLeak")
public class NewsCommentListActivity extends BaseActivity {

	Activity activity;

	// 评论列表栏目
	private ListView commentListView;
	TextView titleView;
	CommentListAdapter commentAdapter;
	private ImageButton addButton;

	// 评论编辑栏目
	EditText inputEdit;
	private Button sendButton;

	// 当前新闻
	UserInfo2 news;

	/**
	 * Built with this activity as a field initializer, so it exists before onCreate and before any
	 * task can post to it.
	 */
	Handler handler = new NewsCommentHandler(this);

	private void initViews() {
		Resources resource = getResources();

		// 修改头部标题以及背景
		findViewById(R.id.include_localcontacttitle).setBackgroundColor(
				resource.getColor(R.color.blue));
		commentListView = (ListView) findViewById(R.id.news_comment_listview);
		addButton = (ImageButton) findViewById(R.id.title_add_image);
		addButton.setImageDrawable(resource
				.getDrawable(R.drawable.news_comment_refresh));
		addButton.setBackgroundColor(resource.getColor(R.color.blue));
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setTextColor(resource.getColor(android.R.color.white));

		inputEdit = (EditText) findViewById(R.id.news_comment_edit_input);
		sendButton = (Button) findViewById(R.id.news_comment_edit_send);

		ImageButton backButton = (ImageButton) findViewById(R.id.title_back_image);
		backButton.setBackgroundColor(resource.getColor(R.color.blue));
		backButton.setImageDrawable(resource.getDrawable(R.drawable.back_icon_white));
		titleView.setText("评论");

	}

	private void initData() {
		activity = this;
		commentAdapter = new CommentListAdapter(activity);
		commentListView.setAdapter(commentAdapter);
		// Without the extra, news stays null and no comments are ever requested, although the
		// title bar and input are still set up.
		news = (UserInfo2) getIntent().getSerializableExtra("newsModel");
		if (news != null) {
			loadComments(true);
		}
	}

	/**
	 * 加载评论
	 * 
	 * @param forceEnforce
	 */
	void loadComments(boolean forceEnforce) {
		// Only a true flag shows the "refreshing comments" dialog; a false call loads with no
		// visible progress.
		if (forceEnforce) {
			ProgressDialogHelper.getInstance().showProgressDialog(activity,
					"正在刷新评论,请稍后...", false);
		}
		ThreadPoolManager.getInstance().executor
				.execute(new NewsCommentLoadTask(this));
	}

	private void bindClicks() {
		findViewById(R.id.title_back_image).setOnClickListener(clickListener);
		findViewById(R.id.title_back_layout).setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.information_news_detail_comment_list);
		initViews();
		initData();
		bindClicks();
	}

	/**
	 * Created during construction, so it is ready by the time bindClicks runs in onCreate.
	 */
	private View.OnClickListener clickListener = new NewsCommentClickListener(this);

	final String getInputText() {
		return inputEdit.getText().toString();
	}

	/**
	 * 提交评论
	 */
	protected void submitComment() {
		// toString never returns null, so only the empty check matters; whitespace-only input
		// still passes and gets posted.
		if (getInputText() != null && !getInputText().equals("")) {
			// The keyboard is hidden and the dialog shown before the task starts, so the user
			// cannot send again while posting runs.
			AppUtils.hideKeyboard(activity);
			ProgressDialogHelper.getInstance().showProgressDialog(activity,
					"正在提交评论,请稍后...", false);
			ThreadPoolManager.getInstance().executor
					.execute(new NewsCommentPostTask(this));
		} else {
			ToastUtils.showToast(activity, "请输入评论内容");
		}
	}

	/**
	 * 刷新评论列表
	 */
	protected void refreshComments() {
		// Always forces the dialog, unlike a plain loadComments(false).
		loadComments(true);
	}

}
