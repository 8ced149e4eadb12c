/*
 * Shows one joke received in the intent with its praise count, comment count, optional picture and
 * comment list, and lets the user comment, praise, share and reload. Comment loading and sending
 * run on new threads through the two Runnable fields. These tasks write into comments and the
 * paging fields and report through handler. Praise goes through PraiseTaskLauncher. The position
 * received from the list is sent back in broadcasts, so JokeActivity can update the same row.
 */
package com.torbelor.zwy.information.joke;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.information.model.Joke;
import com.torbelor.zwy.ui.ImageClickListener;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class JokeDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	TextView goodCountView;
	TextView commentCountView;
	private ImageView picView;
	ImageView faceImage;
	ListView commentListView;
	EditText commentInput;
	private Button sendButton;
	String commentText;
	String saveFileName;
	String saveDir;
	List comments;
	Joke joke;
	GlobalApp app4;
	private LinearLayout goodLayout;
	private LinearLayout commentLayout;
	private LinearLayout otherLayout;

	/**
	 * Cleared on the first praise tap so later taps do nothing; nothing in this class sets it back
	 * to true.
	 */
	Boolean canPraise = true;
	private Activity activity;

	private ImageButton addButton;
	private ImageButton backButton;
	/**
	 * Row position from the list, returned unchanged in both broadcasts; the receiver reads the
	 * joke at position - 1.
	 */
	private int position;
	boolean commenting;

	/**
	 * Paging state used by CommentLoadTask. Each run resets commentPage to 1 and sets pageCount
	 * from the comment count.
	 */
	int commentPage = 1;
	int pageSize = 10;
	int pageCount = 0;
	/**
	 * Each Runnable is built once and run on a new Thread for every refresh or send, so all runs
	 * share this activity's fields.
	 */
	Runnable refreshCommentsTask = new CommentLoadTask(this);
	Runnable sendCommentTask = new CommentListLoader(this);


	/**
	 * praised is sent as "ispraised". The receiver parses it with Boolean.parseBoolean, so only
	 * "true" marks the joke as praised.
	 */
	void broadcastPraise(String praised) {
		Intent intent = new Intent();
		intent.setAction(JokeActivity.refurbishGoodAction);
		intent.putExtra("position", position);
		intent.putExtra("id", joke.getId());
		// Sends the praise count that joke holds at the moment of the call.
		intent.putExtra("praise", joke.getPraise());
		intent.putExtra("ispraised", praised);
		sendBroadcast(intent);
	}

	Handler handler = new JokeDetailHandler(this);

	private void initViews() {
		Resources res = getResources();
		View titleBarView = findViewById(R.id.include_localcontacttitle);
		titleBarView.setBackgroundColor(res.getColor(R.color.blue));

		addButton = (ImageButton) findViewById(R.id.title_add_image);
		addButton.setImageDrawable(res.getDrawable(R.drawable.news_comment_refresh));
		addButton.setBackgroundColor(res.getColor(R.color.blue));

		backButton = (ImageButton) findViewById(R.id.title_back_image);
		backButton.setBackgroundColor(res.getColor(R.color.blue));
		backButton.setImageDrawable(res.getDrawable(R.drawable.back_icon_white));

		TextView textView = (TextView) findViewById(R.id.title_name);
		textView.setTextColor(res.getColor(android.R.color.white));
		textView.setText("经典笑话");

		titleView = (TextView) findViewById(R.id.joke_detail_title);
		goodCountView = (TextView) findViewById(R.id.joke_detail_good_count);
		commentCountView = (TextView) findViewById(R.id.joke_detail_comment_count);
		commentListView = (ListView) findViewById(R.id.joke_comment_listview);
		commentInput = (EditText) findViewById(R.id.joke_comment_edit_input);
		sendButton = (Button) findViewById(R.id.joke_comment_edit_send);
		picView = (ImageView) findViewById(R.id.joke_detail_pic);
		goodLayout = (LinearLayout) findViewById(R.id.joke_detail_good_linear);
		commentLayout = (LinearLayout) findViewById(R.id.joke_detail_comment_linear);
		otherLayout = (LinearLayout) findViewById(R.id.joke_detail_other_linear);
		faceImage = (ImageView) findViewById(R.id.joke_face_image);

	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without extras joke stays null, and the isPraised call below throws
			// NullPointerException.
			joke = (Joke) bundle.get("jokeModel");
			position = bundle.getInt("position");
		}

		app4 = (GlobalApp) getApplication();
		comments = new ArrayList();

		activity = this;

		if (joke.isPraised()) {
			faceImage.setBackgroundResource(R.drawable.joke_z_face_pressed);
		} else {
			faceImage.setBackgroundResource(R.drawable.joke_z_face_normal);
		}

	}

	private void bindData() {
		goodCountView.setText(String.valueOf(joke.getPraise()));
		commentCountView.setText(String.valueOf(joke.getCommentCount()));
		titleView.setText(joke.getContent());
		String picURL = joke.getPicUrl();
		// Hides the picture both for an empty URL and for the literal text null.
		if (StringUtils.isEmpty(picURL) || picURL.equals("null")) {
			picView.setVisibility(View.GONE);
		} else {
			AppUtils.loadImageWithType(this, joke.getPicUrl(), picView, 2);
			picView.setOnClickListener(new ImageClickListener(this, joke.getPicUrl()));
		}

		// ******************get comment data*********************//

		refreshComments();
	}

	private void bindListeners() {
		findViewById(R.id.title_back_layout).setOnClickListener(this);
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);

		sendButton.setOnClickListener(this);
		goodLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		otherLayout.setOnClickListener(this);

		picView.setOnLongClickListener(new ImageLongClickListener(this));
	}

	final void refreshComments() {
		// Skips showing a second dialog when one is already up, such as while a comment is being
		// sent.
		if (!ProgressDialogHelper.getInstance().isShowing()) {
			ProgressDialogHelper.getInstance().showProgressDialog(activity, "正在刷新评论,请稍后...", false);
		}
		new Thread(refreshCommentsTask).start();
	}

	final void broadcastCommentCount() {
		Intent intent = new Intent();
		intent.setAction(JokeActivity.refurbishCommentAction);
		intent.putExtra("position", position);
		// The count sent is the size of the loaded comments list, which after a full load holds
		// every fetched page.
		intent.putExtra("size", comments.size());
		sendBroadcast(intent);
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.joke_comment_edit_send:
			commentText = commentInput.getText().toString();
			// Empty input shows a toast and starts no thread; the keyboard is hidden either way.
			if (StringUtils.isEmpty(commentText)) {
				ToastUtils.showToast(this, "请输入评论内容");
			} else {
				ProgressDialogHelper.getInstance().showProgressDialog(activity, "正在刷新评论,请稍后...", false);
				commenting = true;
				new Thread(sendCommentTask).start();
			}

			AppUtils.hideKeyboard(activity);

			break;
		case R.id.joke_detail_good_linear:
			if (canPraise) {
				canPraise = false;
				// Passes 2 when the joke is already praised and 1 when it is not.
				if (joke.isPraised()) {
					PraiseTaskLauncher.submitPraise(joke.getId(), activity, handler, app4, 2);
				} else {
					PraiseTaskLauncher.submitPraise(joke.getId(), activity, handler, app4, 1);
				}
			}
			break;
		case R.id.joke_detail_other_linear:
			// Shares the joke text with every space removed.
			AppUtils.shareText(this, joke.getContent().replace(" ", ""));
			break;
		case R.id.title_add_image:
			refreshComments();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_joke_detail);
		// Order matters: initData sets faceImage's background, so the views must be found first,
		// and bindData fills them and starts the comment load.
		initViews();
		initData();
		bindData();
		bindListeners();
		AppUtils.bindBackButtons(this);
	}
}
