/*
 * TTS version of the send screen, built on SmsSendFragment with group type "1". onCreateView
 * inflates the shared layout, attaches a contact adapter given that type as its keyword and caps
 * the content at maxTextLength. onActivityCreated wires up clicks and the signature and content
 * watchers and starts the signature load. Recipients are refreshed 500 ms after each resume, and
 * the stored recipients of this type are cleared on destroy.
 */
package com.torbelor.zwy.module.sms;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.torbelor.android.R;
import com.torbelor.zwy.module.zwy_address_book.sms_group.ContactListAdapter;

@SuppressLint("HandlerLeak")
public class TtsFragment extends SmsSendFragment {
	
	/**
	 * Key for this screen's recipients in app.getMessagesByType. It is also passed to the contact
	 * adapter, the group chooser and send.
	 */
	String groupType = "1";
	
	/**
	 * Must be set before onCreateView, because the counter and length filter read it once there. A
	 * value of 0 lets no text be entered.
	 */
	public static int maxTextLength;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN );
		View view = inflater.inflate(R.layout.sms_main_fragment, container, false);
		initViews(view);
		personAdapter = new ContactListAdapter(getActivity());
		personAdapter.setKeyword(groupType);
		selectedPersonList.setAdapter(personAdapter);
		// The counter starts as "0/max", for example "0/300" if maxTextLength is 300.
		inputCountText.setText("0/"+maxTextLength);
		contentText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxTextLength) });
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setClickListeners();
		// Listeners are attached here rather than in onCreateView; the fields they use were
		// already set by initViews there.
		signatureView.addTextChangedListener(new TtsTextWatcher(this));
		loadSignature();
		contentText.addTextChangedListener(new TtsContentTextWatcher(this));
	}
	@Override
	public void onStart() {
		super.onStart();
		// With no pending auditor, the auditor label is cleared each time the fragment starts.
		// SmsMainActivity sets pendingUser to null on creation, so an old name does not linger.
		if (app != null && app.pendingUser == null) {
			selectedPersonText.setText("");
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		dataHandler.postDelayed(new TtsRefreshRunnable(this), 500);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the stored recipients of type "1", so the next TTS screen starts with none.
		app.getMessagesByType(groupType).clear();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sms_ecname_choose_relative:
			showSignatureDialog();
			break;
		case R.id.add_person_linear_layout:
			//进入群组
			openGroupChooser(groupType);
			break;
		case R.id.add_person_lin:
			//进入添加收件人
			openPersonChooser(442);
			break;
		case R.id.add_iflytek:
			startVoiceInput();
			break;
		case R.id.add_template_linear_layout:
			//进入公共模板
			openUpdateMoldboard();
			break;
		case R.id.send_button:
			send("tts", groupType, app.pendingUser);
			break;
		default:
			break;
		}
	}
}
