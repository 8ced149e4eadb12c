/*
 * Shared state and setup for the two mail detail screens. readIntentAndBindViews reads the mail
 * and its list position from the intent and finishes the screen if either is missing. It then
 * finds and fills the header views and input fields, so like bindVoiceButton it must run after
 * setContentView. The contact buffers, type fields and static callback are filled by subclasses
 * and listeners and read when submitting.
 */
package com.torbelor.zwy.module.mailbox;

import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.PublicMail;
import com.torbelor.zwy.speech.SpeechInput;
import com.torbelor.zwy.ui.IndexCallback;
import com.torbelor.zwy.utils.AppConfig;

/**
 * Shared setup for the two mail detail screens. Subclasses call readIntentAndBindViews only after
 * setContentView.
 */
public class MailboxDetailBase extends BaseActivity {
	

	protected SpeechInput voiceHelper;
    /**
     * Static, so one field serves every detail screen: the list that set it last is the one
     * notified.
     */
    protected static IndexCallback sharedListener;
	protected ImageView voiceButton;
	/**
	 * AuditSubmitTask sends this as a decimal string; it stays 6 unless something changes it.
	 */
	protected int auditType = 6;
	protected GlobalApp globalApp;

	protected TextView usernameView;
	protected TextView timeView;
	protected TextView contentView;
    protected TextView ideaLine;
	protected Spinner typeSpinner;
	protected EditText personEdit;
	protected EditText resultEdit;
	protected Button submitButton;
	protected ArrayAdapter spinnerAdapter;

	protected StringBuilder contactNameBuffer = new StringBuilder("");
	protected StringBuilder contactTelBuffer = new StringBuilder("");
	protected PublicMail selectedMail = null;
	/**
	 * -1 marks a missing position extra.
	 */
	protected int position = -1;
	protected int dealType = 1;
	
	

	protected void readIntentAndBindViews() {

		// 软键盘弹出时平移界面
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// The mail arrives as a Serializable extra under "publicMail", the key ItemClickListener
		// uses.
		selectedMail = (PublicMail) getIntent().getSerializableExtra("publicMail");
		position = getIntent().getIntExtra(AppConfig.positionKey, -1);

		if (position == -1 || selectedMail == null) {
			this.finish();
		}

		globalApp = (GlobalApp) this.getApplication();

		usernameView = (TextView) findViewById(R.id.idea_title_username_tv);
		usernameView.setText("(" + selectedMail.getMsisdn() + ")");
		timeView = (TextView) findViewById(R.id.idea_time_tv);
		timeView.setText(selectedMail.getSenddate());
		contentView = (TextView) findViewById(R.id.idea_content_et);
		contentView.setText(selectedMail.getContent());
		typeSpinner = (Spinner) findViewById(R.id.idea_spinner_type);
		personEdit = (EditText) findViewById(R.id.idea_person_et);
		resultEdit = (EditText) findViewById(R.id.idea_result_et);
		submitButton = (Button) findViewById(R.id.idea_submit);

		// 控件默认的焦点效果为最后一个控件获取焦点，这里变为开始的时候没有焦点
		resultEdit.clearFocus();

	}

	protected void bindVoiceButton() {

		// 语音输入流控件
		voiceButton = (ImageView) findViewById(R.id.add_iflytek);
		voiceButton.setOnClickListener(new DealDialogClickListener(this));
	}

	@Override
	protected void onDestroy() {

		// voiceHelper stays null unless something assigns it, so stop is called only when speech
		// input was set up.
		if (this.voiceHelper != null) {
			this.voiceHelper.stop();
		}
		super.onDestroy();
	}

}
