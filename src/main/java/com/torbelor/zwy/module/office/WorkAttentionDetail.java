/*
 * Read-only detail screen for a followed document. onCreate checks the intent for the document and
 * its position. initViews then hides every input and action view of the shared word_detail layout,
 * starts DocInfoLoadTask to fill the title, name, time, content and flow views, and shows a state
 * label chosen by the status extra. The attention button gets a DetailActionClickListener, and
 * updateAttentionIcon switches its drawable; the load task is given AttentionDetailHandler.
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
import com.torbelor.zwy.ui.IndexCallback;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.AppPaths;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.view.SpecialScrollView;

/**
 * Description：OA工作区->收藏详情
 * 
 */
public class WorkAttentionDetail extends BaseActivity {
	private LinearLayout flowLayout;
	DocInfo currentDoc = null;
	/**
	 * -1 means no position was passed, which onCreate treats as an invalid launch.
	 */
	int docIndex = -1;
	private TextView titleText;
	private TextView nameText;
	private TextView timeText;
	private TextView contentText;
	private Button lookProcessButton;
	protected SpecialScrollView scrollView;
	protected ImageButton attentionButton;
	protected static IndexCallback sharedListener;
	protected boolean attentionFlag = false;
	private DocInfo docInfo;
	private String docType;
	private String filePath = new StringBuilder(String.valueOf(AppPaths.tempDir)).append("/").append(this.docType).toString();
	private TextView stateText;
	String docId;
	private int status;
	GlobalApp app;

	/**
	 * Passed to DocInfoLoadTask, so the task can send its results back to this activity.
	 */
	Handler handler = new AttentionDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_detail);
		this.currentDoc = ((DocInfo) getIntent().getSerializableExtra("docInfo"));
		this.docIndex = getIntent().getIntExtra(AppConfig.positionKey, -1);
		// Read again in initViews into a local with a different default.
		this.status = getIntent().getIntExtra("status", 0);
		// A missing document or position ends the screen before any view binding, so initViews and
		// setListeners never see a null currentDoc.
		if ((this.currentDoc == null) || (this.docIndex == -1)) {
			finish();
			return;
		}

		AppUtils.setTitleText(this, "已关注");
		AppUtils.bindBackButtons(this);
		initViews();
		setListeners();
	}

	private void setListeners() {
		// attentionButton is bound in initViews, which onCreate calls just before this.
		this.attentionButton.setOnClickListener(new DetailActionClickListener(this));
	}

	private void initViews() {
		this.app = ((GlobalApp) getApplication());
		this.docId = this.currentDoc.getId();

		this.titleText = ((TextView) findViewById(R.id.oa_handle_title));

		this.scrollView = ((SpecialScrollView) findViewById(R.id.scrollView));
		// Posted so the scroll to the top runs after layout rather than while views are being
		// bound.
		this.scrollView.post(new ScrollTopRunnable(this));
		this.contentText = ((TextView) findViewById(R.id.oa_handle_content));

		this.contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
		this.scrollView.setSpecialView(this.contentText);
		this.nameText = ((TextView) findViewById(R.id.oa_handle_name));
		this.timeText = ((TextView) findViewById(R.id.oa_handle_time));

		// Hides every handling control of the shared layout, leaving only the document text, the
		// flow and the process link.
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

		this.flowLayout = ((LinearLayout) findViewById(R.id.oa_fl));

		this.lookProcessButton = ((Button) findViewById(R.id.oa_handle_lookprocess));
		// setFlags replaces the paint's flags with just the underline flag.
		this.lookProcessButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		this.lookProcessButton.setOnClickListener(new ProcessListClickListener(this));

		this.attentionButton = ((ImageButton) findViewById(R.id.title_attention_image));
		this.attentionButton.setVisibility(View.VISIBLE);

		// Shows the state row that the switch below fills.
		findViewById(R.id.oa_attention_state_layout).setVisibility(View.VISIBLE);
		this.stateText = ((TextView) findViewById(R.id.oa_attention_state_textView));
		// The task receives the text views, flow layout and attention button and fills them from
		// the loaded document.
		new DocInfoLoadTask(new DocumentViewer(), this, this.app, 
				this.docId, this.docInfo, this.contentText,
				this.titleText, this.nameText, this.timeText,
				this.flowLayout, this.filePath, this.docType,
				this.attentionButton, this.attentionFlag, this.handler).execute();
		
		// -1 when the extra is absent, which clears the label; status 2, for example, shows 已办,
		// and any code not listed leaves the layout's text unchanged.
		int status = getIntent().getIntExtra("status", -1);
		switch (status)
		{
		case -1:
			this.stateText.setText("");
			break;
		case 1:
			this.stateText.setText("待办");
			break;
		case 2:
			this.stateText.setText("已办");
			break;
		case 3:
			this.stateText.setText("待审");
			break;
		case 4:
			this.stateText.setText("已审");
			break;
		case 12:
			this.stateText.setText("办理结束");
			break;
		default:
			break;
		}
	}

	/**
	 * true selects the pressed attention drawable and false the normal one.
	 */
	protected void updateAttentionIcon(boolean flag) {
		if (flag)
		{
			this.attentionButton.setBackgroundResource(R.drawable.attention_pressed);
		}
		else
		{
			this.attentionButton.setBackgroundResource(R.drawable.attention_normal);
		}
	}

	/**
	 * Public with a View argument, so it can be bound from a layout onClick attribute.
	 */
	public void back(View v) {
		finish();
	}
}
