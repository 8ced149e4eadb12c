/*
 * Bulk SMS screen. The user writes a message and an optional signature and adds recipients through
 * the group, local and manual picker screens. send joins the recipients' numbers with commas and
 * passes them with the text to SmsSender. The pickers store their choices under index "0" in
 * GlobalApp.getMessagesByType, which clear and onDestroy empty. onCreate closes the screen when no
 * SIM serial number is available; otherwise initViews, initData and initListeners run in that
 * order, and ReadSignTask, SaveGroupTask and GreetingUpdateTask run on the ThreadPoolManager
 * executor.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.schedule.entity.GreetSms;
import com.torbelor.zwy.speech.SpeechInput;
import com.torbelor.zwy.ui.PathCallback;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.SmsSender;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.List;

@SuppressLint("HandlerLeak") public class SmsGroupActivity extends BaseActivity {
	EditText contentEdit;
	CheckBox signCheck;
	TextView countText;
	LinearLayout templateButton;
	ImageView iflytekButton;
	EditText signEdit;
	ListView contactListView;
	ContactListAdapter selectedAdapter;
	GlobalApp globalApp;
	SpeechInput speechInput;
	GreetSms greetSms;
	AppDatabase selectionStore;
	PathCallback listener=new TextUpdateCallback(this);


	Handler handler=new SmsStatusHandler(this);
	private void initListeners() {
		// This reads globalApp, so initListeners must run after initData.
		checkSimAndLoad();
		contentEdit.addTextChangedListener(new ContentTextWatcher(this));
		signEdit.addTextChangedListener(new SignTextWatcher(this));
		templateButton.setOnClickListener(new OpenMoldboardClickListener(this));
		signCheck.setOnCheckedChangeListener(new TextColorCheckListener(this));
		iflytekButton.setOnClickListener(new SendClickListener(this));
	}
	/**
	 * With no value from getUserPhone, only a toast is shown and the signature is not read.
	 */
	private void checkSimAndLoad() {
		String userPhone=DeviceUtils.getUserPhone(globalApp);
		if(StringUtils.isEmpty(userPhone)){
			ToastUtils.showToast(this, getString(R.string.cant_read_sim_so_get_sign_failed), 250);
		}else{
			ThreadPoolManager.getInstance().executor.execute(new ReadSignTask(this));
		}
	}
	/**
	 * Does nothing unless a GreetSms came with the intent.
	 */
	final void refreshGroups() {
		if(greetSms!=null){
			ThreadPoolManager.getInstance().executor.execute(new GreetingUpdateTask(this));
		}
	}
	public void addGroup(View v){
		Intent groupIntent=new Intent(this,SmsGroupAddDialogActivity.class);
		// Both pickers use selection index "0", the same list that clear and onDestroy empty.
		groupIntent.putExtra("where","group");
		groupIntent.putExtra("chooseIndex","0");
		startActivity(groupIntent);
	}
	public void addLocal(View v){
		Intent localIntent=new Intent(this,SmsGroupAddDialogActivity.class);
		localIntent.putExtra("where","local");
		localIntent.putExtra("chooseIndex","0");
		startActivity(localIntent);
	}
	public void addManual(View v){
		// No chooseIndex is passed, so the manual screen falls back to "0" as well.
		Intent manualIntent=new Intent(this,SmsGroupAddManualActivity.class);
		startActivity(manualIntent);
	}
	public void clear(View v){
		// Empties both the stored selection under "0" and the adapter's own list, then redraws.
		app.getMessagesByType("0").clear();
		selectedAdapter.getContacts().clear();
		selectedAdapter.notifyDataSetChanged();
	}
	void initViews() {
		AppUtils.bindBackButtons(this);
		AppUtils.setTitleText(this, "短信群发");
		contactListView=(ListView)findViewById(R.id.sms_group_listview);
		countText=(TextView)findViewById(R.id.inputed_count_text);
		contentEdit=(EditText)findViewById(R.id.sms_group_smscontent);
		signCheck=(CheckBox)findViewById(R.id.sms_group_main_signcheck);
		signEdit=(EditText)findViewById(R.id.sms_group_signcontent);
		templateButton = (LinearLayout)findViewById(R.id.add_template_image);
		iflytekButton = (ImageView)findViewById(R.id.add_iflytek);

		// Length filters limit the content to 350 characters and the signature to 12 as they are
		// typed.
		InputFilter[] filters1=new InputFilter[]{new InputFilter.LengthFilter(350)};
		InputFilter[] filters2=new InputFilter[]{new InputFilter.LengthFilter(12)};
		contentEdit.setFilters(filters1);
		signEdit.setFilters(filters2);
	}
	void initData() {
		globalApp=(GlobalApp)getApplication();
		selectionStore=globalApp.databaseHelper;
		// Created once and kept if initData runs again.
		if(selectedAdapter==null) {
			selectedAdapter = new ContactListAdapter(this);
		}
		contactListView.setAdapter(selectedAdapter);
		// Optional; when present, its content prefills the message box.
		greetSms=(GreetSms)this.getIntent().getParcelableExtra("greetsms");
		if(greetSms!=null){
			if(greetSms.getContent()!=null){
				contentEdit.setText(greetSms.getContent());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_group_main);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Without a SIM serial number the screen finishes before any views are bound or listeners
		// set.
		if(StringUtils.isEmpty(DeviceUtils.getSimSerialNumber(this))) {
			finish();
		}else {
			initViews();
			initData();
			initListeners();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and clears both the index "0" selection and the static
		// finishingActivities list.
		app.getMessagesByType("0").clear();
		GlobalApp.finishingActivities.clear();
		if(speechInput!=null){
			speechInput.stop();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		String userPhone=DeviceUtils.getUserPhone(globalApp);
		if(!StringUtils.isEmpty(userPhone)) {
			// The group is saved in the background only when getUserPhone returns a value.
			ThreadPoolManager.getInstance().executor.execute(new SaveGroupTask(this, userPhone));
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The default signature task is posted to the handler 500 ms after each resume.
		handler.postDelayed(new LoadDefaultSignTask(this), 500);
	}
	public void send(View v){
		String content=contentEdit.getText().toString();
		// Empty content stops the send with a toast.
		if(content.equals("")||content==null) {
			ToastUtils.showToast(this, getString(R.string.please_input_sms_content), 250);
			return;
		}
		StringBuilder phones=new StringBuilder();
		List<ZwyContact> contacts = selectedAdapter.getContacts();
		if(contacts!=null&&!contacts.isEmpty()) {

			for (ZwyContact c : contacts) {
					// Spaces are removed only for this test; the appended number keeps them. One
					// bad number aborts the whole send.
					if (!TextUtils.isDigitsOnly(c.getMoblie().replace(" ",""))) {
					ToastUtils.showToast(this, getString(R.string.please_enter_right_mobile), 250);
					return;
				}
				phones.append(c.getMoblie());
				phones.append(",");
			}
		}else{
			ToastUtils.showToast(this,getString(R.string.please_chose_accepte_person), 250);
			return;
		}
		// Removes the trailing comma, which exists because the list is non-empty here. Example:
		// 111 and 222 build "111,222," and end as "111,222".
		phones.deleteCharAt(phones.length()-1);
		StringBuilder sb=new StringBuilder();
		sb.append(content);
		// The signature goes on a new line, and only when signCheck is ticked.
		if(signCheck.isChecked()){
			sb.append("\n");
			sb.append(signEdit.getText().toString());
		}
		SmsSender.getInstance(this).send(phones.toString(), sb.toString(),new SendResultCallback(this));
	}

}
