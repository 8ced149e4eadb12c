/*
 * Base activity for document detail screens: it reads the document and its list position from the
 * launching intent, closes itself if either is missing, binds the shared handling views and wires
 * them to helper listener classes that each receive this activity. Subclasses call
 * readIntentAndBindViews first, then setListeners. onResume queues a delayed DetailTextUpdater on
 * the handler. onDestroy clears the application's message list for defaultCode and the handle
 * text, but only when app was set, and then stops speech input. Most fields are protected so
 * subclasses and the listener classes can share them.
 */
package com.torbelor.zwy.module.office;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.DocInfo;
import com.torbelor.zwy.speech.SpeechInput;
import com.torbelor.zwy.ui.IndexCallback;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.AppPaths;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.view.SpecialScrollView;

/**
 * Shared base for document detail screens. Subclasses call readIntentAndBindViews to read the intent and
 * bind views, then setListeners, which uses the views bound there.
 */
public class DetailBase extends BaseActivity {

	protected GlobalApp app;
	protected String docId;
	/**
	 * Bound to the looper of the thread that constructs the activity; onResume uses it to run
	 * DetailTextUpdater later on that thread.
	 */
	private Handler handler = new Handler();
	protected DocInfo docInfo = null;
	/**
	 * -1 means no position was passed, and readIntentAndBindViews finishes the activity in that
	 * case.
	 */
	protected int docIndex = -1;

	protected String[] options;
	protected RelativeLayout popupLayout;
	protected TextView titleText;
	protected TextView nameText;
	protected TextView timeText;
	protected TextView contentText;
	protected Button lookProcessButton;
	protected RadioGroup radioGroup;
	protected Button selectPersonButton;
	protected EditText textAreaEdit;
	protected EditText handleEditText;
	protected Button sureButton;
	protected Spinner spinner;
	protected LinearLayout flowLayout;
	protected SpecialScrollView scrollView;
	protected ImageButton attentionButton;
	protected Activity activity;
	protected boolean attentionFlag = false;
	protected int docPosition;
	protected static IndexCallback sharedCallback;
	protected DocInfo currentDoc;
	protected ArrayAdapter adapter;
	protected String filePath;
	protected String rootDir;
	protected View bottomLine;
	protected TextView wordTextView;
	protected LinearLayout wordLayout;

	protected ImageView addIflytekImage;
	protected SpeechInput speechInput;
	/**
	 * Message-type key whose list clear() empties in the application object.
	 */
	String defaultCode = "0";
	// 处理意见
	String statusText;

	// rootDir is not yet assigned when this initializer runs
	protected String docPath = new StringBuilder(String.valueOf(AppPaths.tempDir))
			.append("/").append(rootDir).toString();

	protected void readIntentAndBindViews() {
		activity = this;
		docInfo = (DocInfo) this.getIntent().getSerializableExtra("docInfo");
		docIndex = getIntent().getIntExtra(AppConfig.positionKey, -1);
		// Either missing extra ends the screen before any view lookup, so the code below can
		// assume docInfo is non-null; app also stays null then, which makes onDestroy skip
		// clear().
		if ((docInfo == null) || (docIndex == -1)) {
			finish();
			return;
		}

		// Pan mode keeps the focused input visible by shifting the window instead of resizing the
		// layout.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		AppUtils.bindBackButtons(activity);

		app = (GlobalApp) getApplication();

		docId = docInfo.getId();

		// 获得滚动控件
		scrollView = (SpecialScrollView) findViewById(R.id.scrollView);
		// Posted so the scroll to the top runs after the current pass, once the views have been
		// laid out, rather than while they are being bound.
		scrollView.post(new ScrollToTopRunnable(this));

		popupLayout = (RelativeLayout) findViewById(R.id.show_popup);

		titleText = (TextView) findViewById(R.id.oa_handle_title);
		nameText = (TextView) findViewById(R.id.oa_handle_name);
		timeText = (TextView) findViewById(R.id.oa_handle_time);
		contentText = (TextView) findViewById(R.id.oa_handle_content);
		// 允许滚动
		contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
		lookProcessButton = (Button) findViewById(R.id.oa_handle_lookprocess);
		// setFlags replaces the paint's existing flags with just the underline flag, so the button
		// text reads as a link.
		lookProcessButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		spinner = (Spinner) findViewById(R.id.spnr_oa);

		handleEditText = (EditText) findViewById(R.id.oa_handle_editText);
		sureButton = (Button) findViewById(R.id.oa_handle_sure);

		textAreaEdit = (EditText) findViewById(R.id.oa_handle_textarea);
		radioGroup = (RadioGroup) findViewById(R.id.oa_handle_radiogroup);

		wordLayout = (LinearLayout) findViewById(R.id.layout_word);
		selectPersonButton = (Button) findViewById(R.id.sms_select_person);

		addIflytekImage = (ImageView) findViewById(R.id.add_iflytek);
		wordTextView = (TextView) findViewById(R.id.ac_wd_word);
		flowLayout = (LinearLayout) findViewById(R.id.oa_fl);

		bottomLine = findViewById(R.id.radio_bottom_line);

		// Hands contentText, made scrollable just above, to the custom scroll view.
		scrollView.setSpecialView(contentText);

		attentionButton = (ImageButton) findViewById(R.id.title_attention_image);
		// Made visible here, so every detail screen that binds through this method shows the
		// attention toggle in its title bar.
		attentionButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Every view used here is bound in readIntentAndBindViews, so that has to run first.
	 */
	protected void setListeners() {
		spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));

		handleEditText.setOnClickListener(new DetailBaseContactClickListener(
				this));
		selectPersonButton
				.setOnClickListener(new DetailBaseSmsGroupClickListener(this));
		lookProcessButton
				.setOnClickListener(new DetailBaseProcessClickListener(this));
		addIflytekImage.setOnClickListener(new DetailBaseActionClickListener(
				this));

		// Attaching a listener also makes the view clickable, even though this listener is named
		// as a no-op.
		wordTextView.setOnClickListener(new DetailBaseNoOpClickListener(this));
	}

	/**
	 * 更新收藏按钮
	 */
	protected void updateAttentionIcon(boolean flag) {
		// true selects the pressed attention drawable and false the normal one; the caller keeps
		// the actual attention state.
		if (flag)
			attentionButton.setBackgroundResource(R.drawable.attention_pressed);
		else
			attentionButton.setBackgroundResource(R.drawable.attention_normal);
	}

	/**
	 * clear() reaches app and handleEditText, so it runs only when the activity got through
	 * readIntentAndBindViews before it is destroyed. The speech input is stopped before the superclass
	 * teardown.
	 */
	@Override
	protected void onDestroy() {
		if (app != null) {
			clear();
		}
		if (speechInput != null) {
			speechInput.stop();
		}
		super.onDestroy();
	}

	protected void clear() {
		// Empties the application-wide message list stored under defaultCode, so entries gathered
		// for this screen do not stay in the application after it closes.
		app.getMessagesByType(defaultCode).clear();
		handleEditText.setText("");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Queues DetailTextUpdater to run on the handler 500 ms after each resume.
		handler.postDelayed(new DetailTextUpdater(this), 500L);

	}

}
