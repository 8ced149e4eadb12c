/*
 * Shows one document for audit and lets the user reply with agree or disagree, a handling option
 * from a spinner and words picked from a popup list. onCreate relies on DetailBase's
 * readIntentAndBindViews to read the intent and bind the shared word_detail views. It then wires
 * the radio group, submit button, spinner and listeners, and finally starts DocInfoLoadTask with
 * loadHandler to fill the document fields. showPopup builds the frequent-word popup and then calls
 * loadOptions, so the popup's list and adapter already exist when FrequentWordLoader is queued.
 * needLoad, pageIndex and totalCount are plain fields shared by the loader, the listeners and both
 * handlers.
 */
package com.torbelor.zwy.module.office;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.module.office.adapter.ChooseWordAdapter;
import com.torbelor.zwy.module.office.docs.DocInfoLoadTask;
import com.torbelor.zwy.module.office.docs.DocumentViewer;
import com.torbelor.zwy.view.MyListView;

import java.util.ArrayList;

public class WorkInterrogateDetail extends DetailBase {

	String optionText;
	PopupWindow popupWindow;
	MyListView optionListView;
	TextView noDataView;
	ChooseWordAdapter optionAdapter;
	View footerView;
	TextView footerText;
	/**
	 * Starts null, and showPopup hands whatever this holds to a new ChooseWordAdapter, so on the
	 * first opening the adapter receives null unless something has assigned the list before.
	 */
	ArrayList optionItems = null;
	int totalCount = 0;
	/**
	 * Paging of the frequent-word list starts at page 1, with totalCount at 0 until a load
	 * reports.
	 */
	int pageIndex = 1;
	boolean needLoad = true;

	Object lock = new Object();
	String statusCode = "1";
	/**
	 * Both handlers are built with this activity when it is constructed and keep a reference to it
	 * for as long as they live.
	 */
	Handler loadHandler = new DetailHandler(this);
	Handler submitHandler = new DetailUiHandler(this);

	RadioButton agreeRadio, noAgreeRadio;

	// 弹出框事件
	void showPopup(View v) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  View pv = inflater.inflate(R.layout.choose_word_popup, null);  
	        // The popup spans the full screen width and is only as tall as its content.
	        popupWindow = new PopupWindow(pv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  
	        // ARGB colour with alpha 0xb0, so the popup sits on a semi-transparent black backdrop.
	        ColorDrawable dw = new ColorDrawable(0xb0000000);  
	        // 设置弹出窗体的背景  
	        popupWindow.setBackgroundDrawable(dw);  
	        popupWindow.setContentView(pv);
	        // Focusable lets the popup's list and cancel button take input ahead of the screen
	        // underneath.
	        popupWindow.setFocusable(true);
	        popupWindow.setOutsideTouchable(false);
	        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	        Button cancelButton = (Button) pv.findViewById(R.id.popup_cancel_btn);
	        noDataView = (TextView) pv.findViewById(R.id.no_data_tv);
	        optionListView = (MyListView) pv.findViewById(R.id.opt_word_listview);
	        // A new footer is inflated on each opening because each opening also inflates a new
	        // list to attach it to.
	        footerView = getLayoutInflater().inflate(R.layout.list_item_end, null);
	        footerText = (TextView) footerView.findViewById(R.id.txt_lstv_footter);
	        optionAdapter = new ChooseWordAdapter(this, optionItems);
	        // The footer is added before setAdapter because older Android ListViews accept footers
	        // only before an adapter is attached.
	        optionListView.addFooterView(footerView);
	        this.hideFooterCtrl(footerView);
	        optionListView.setAdapter(optionAdapter);
	        optionListView.setVisibility(View.VISIBLE);
	        noDataView.setVisibility(View.GONE);
	        // Opening the popup again refetches once the previous load has reported, because the
	        // handler sets needLoad again.
	        this.loadOptions();
	        cancelButton.setOnClickListener(new DismissClickListener(this));
	        optionListView.setOnItemClickListener(new FrequentWordClickListener(this));
	        footerText.setOnClickListener(new LoadMoreClickListener(this));
	}

	// 供监听器类打开弹出框
	static void access$600(WorkInterrogateDetail detail, View view) {
		detail.showPopup(view);
	}

	private void bindListeners() {
		// Both listeners receive the activity itself, so they can reach its fields and the static
		// accessor.
		attentionButton.setOnClickListener(new ProcessClickListener(this));
		wordTextView.setOnClickListener(new RefreshClickListener(this));
	}

	/**
	 * needLoad is cleared before the loader is queued, so repeated calls submit one
	 * FrequentWordLoader at a time; DetailUiHandler sets it again when the loader reports. The flag
	 * is not guarded by lock.
	 */
	final void loadOptions() {
		if (needLoad) {
			needLoad = false;
			ThreadPoolManager.getInstance().executor
					.execute(new FrequentWordLoader(this));
		}
	}

	private String[] getOptionItems() {
		// A personal info whose ecsystem equals "local" gets the internal option list; any other
		// value gets the daishen list. equals is called on getEcsystem's result, so that value has
		// to be non-null.
		if (app.databaseHelper.getPersonalInfo().getInfo().getEcsystem().equals("local"))
			return getResources()
					.getStringArray(R.array.oa_handle_internaloption);
		else
			return getResources().getStringArray(
					R.array.oa_handle_internaloption_allnet_daishen);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_detail);
		AppUtils.setTitleText(this, this.getString(R.string.text_oa_notaudit));
		readIntentAndBindViews();
		// readIntentAndBindViews finishes the screen when the document is missing.
		if (isFinishing()) {
			return;
		}
		agreeRadio = (RadioButton) findViewById(R.id.oa_handle_agree);
		noAgreeRadio = (RadioButton) findViewById(R.id.oa_handle_noagree);
		radioGroup.setOnCheckedChangeListener(new DocTypeCheckListener(this));
		sureButton.setOnClickListener(new SubmitClickListener(this));
		// This is read before the options adapter below is attached, so it reflects whatever state
		// readIntentAndBindViews left the spinner in.
		docPosition = spinner.getSelectedItemPosition();
		options = this.getOptionItems();
		adapter = new ArrayAdapter(this, R.layout.myspinner_text, options);
		spinner.setAdapter(adapter);
		// The base-class listeners are set first, then this screen's attention and word-text
		// listeners.
		this.setListeners();
		bindListeners();
		// Loading the document starts only after every listener is bound, and its results go to
		// loadHandler.
		new DocInfoLoadTask(new DocumentViewer(), this, app, docId,
				currentDoc, contentText, titleText, nameText, timeText,
				flowLayout, filePath, rootDir, attentionButton, attentionFlag,
				loadHandler).execute();

	}

}
