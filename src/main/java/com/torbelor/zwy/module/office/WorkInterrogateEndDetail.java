/*
 * Shows a finished document read-only. onCreate reads a DocInfo and a list position from the
 * intent and finishes when either is missing. It sets the title from the "status" extra: 2 and 4
 * each pick a title, and any other value keeps the layout's own. initViews reuses the editable
 * word_detail layout but hides every input control, then starts DocInfoLoadTask. That task is
 * handed the text views, the flow layout, a save path, the attention button and refreshHandler.
 * The attention button's click goes to ExecuteCommitClickListener, and setAttentionState switches
 * its background between pressed and normal.
 */
package com.torbelor.zwy.module.office;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.DocInfo;
import com.torbelor.zwy.module.office.docs.DocInfoLoadTask;
import com.torbelor.zwy.module.office.docs.DocumentViewer;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.AppPaths;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.view.SpecialScrollView;

public class WorkInterrogateEndDetail extends BaseActivity {
	private TextView titleView, nameView, timeView, contentView;
	private LinearLayout flowLayout;
	private Button processButton;
    protected SpecialScrollView scrollView;
	protected	ImageButton attentionButton;
	DocInfo docInfo = null;
	private DocInfo docModel;
	GlobalApp app20;
	/**
	 * -1 marks that the intent carried no position, and onCreate finishes the screen in that case.
	 */
	int docIndex = -1;
	private int status;
	String docId;
	private String docType, savePath = AppPaths.tempDir + "/" + docType;
	protected boolean isAttention = false;
	Handler refreshHandler = new InterrogateDetailHandler(this);

	private void initViews() {
		app20 = (GlobalApp) getApplication();
		// docInfo is non-null here because onCreate finishes before initViews when it is missing.
		docId = docInfo.getId();
		titleView = (TextView) findViewById(R.id.oa_handle_title);
		scrollView = (SpecialScrollView) findViewById(R.id.scrollView);
		// Posted so the scroll to the top runs after the view has been laid out.
		scrollView.post(new ScrollToTopTask(this));
		contentView = (TextView) findViewById(R.id.oa_handle_content);
		// The content text scrolls by itself, and the outer scroll view is told about it through
		// setSpecialView.
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());  
		scrollView.setSpecialView(contentView);
		nameView = (TextView) findViewById(R.id.oa_handle_name);
		timeView = (TextView) findViewById(R.id.oa_handle_time);

		// word_detail is shared with the editable detail screens, so every reply, option, voice
		// and word control is hidden to leave only the document and its flow.
		findViewById(R.id.view).setVisibility(View.GONE);
		findViewById(R.id.spnr_oa).setVisibility(View.GONE);
		findViewById(R.id.rec_image).setVisibility(View.GONE);
		findViewById(R.id.oa_handle_editText).setVisibility(View.GONE);
		findViewById(R.id.oa_handle_sure).setVisibility(View.GONE);
		findViewById(R.id.oa_handle_textarea).setVisibility(View.GONE);
		findViewById(R.id.oa_handle_radiogroup).setVisibility(View.GONE);
		findViewById(R.id.oa_handle_agree).setVisibility(View.GONE);
		findViewById(R.id.oa_handle_noagree).setVisibility(View.GONE);
		findViewById(R.id.radio_bottom_line).setVisibility(View.GONE);
		findViewById(R.id.layout_word).setVisibility(View.GONE);
		findViewById(R.id.sms_select_person).setVisibility(View.GONE);
		findViewById(R.id.next_text_tip).setVisibility(View.GONE);
		findViewById(R.id.next_bottom_line).setVisibility(View.GONE);
		findViewById(R.id.idea_text_tip).setVisibility(View.GONE);
		findViewById(R.id.add_iflytek).setVisibility(View.GONE);
		findViewById(R.id.ac_wd_word).setVisibility(View.GONE);

		flowLayout = (LinearLayout) findViewById(R.id.oa_fl);
		processButton = (Button) findViewById(R.id.oa_handle_lookprocess);
		processButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// The underlined button opens the process list for this document.
		processButton.setOnClickListener(new OpenProcessListClickListener(
				this));
		attentionButton = (ImageButton) this
				.findViewById(R.id.title_attention_image);
		// The attention image is made visible on this screen.
		attentionButton.setVisibility(View.VISIBLE);
		// isAttention is still false here, because nothing sets it before this call.
		new DocInfoLoadTask(new DocumentViewer(), this, app20, docId, docModel,
				contentView, titleView, nameView, timeView, flowLayout,
				savePath, docType, attentionButton, isAttention, refreshHandler)
				.execute();
	}

	private void bindListeners() {
		attentionButton.setOnClickListener(new ExecuteCommitClickListener(this));
	}

	/**
	 * The background shows the pressed image when the document is followed, and the normal image
	 * otherwise.
	 */
	protected void setAttentionState(boolean isAttentioned) {
		if (isAttentioned) {
			attentionButton.setBackgroundResource(R.drawable.attention_pressed);
		} else {
			attentionButton.setBackgroundResource(R.drawable.attention_normal);
		}
	}

	/**
	 * Takes a View so a click callback can call it; it only closes the screen.
	 */
	public void back(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_detail);
		docInfo = (DocInfo) this.getIntent().getSerializableExtra("docInfo");
		// -1 is the default, so a missing position fails the check below just as a missing DocInfo
		// does.
		docIndex = this.getIntent().getIntExtra(AppConfig.positionKey, -1);
		status = this.getIntent().getIntExtra("status", 0);
		if (docInfo == null || docIndex == -1) {
			this.finish();
			return;
		}
		// Only statuses 2 and 4 change the title.
		if (status == 2) {
			String title = this.getString(R.string.work_transactionend_btn);
			AppUtils.setTitleText(this, title);
		} else if (status == 4) {
			String title = this.getString(R.string.work_interrogateend_btn);
			AppUtils.setTitleText(this, title);
		}
		AppUtils.bindBackButtons(this);
		this.initViews();
		this.bindListeners();

	}
}
