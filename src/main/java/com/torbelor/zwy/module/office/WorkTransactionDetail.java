/*
 * Shows one pending document and lets the user choose a handling option and words from a popup,
 * then submit. The flow matches the audit detail screen, with some differences. It hides the
 * bottom line and the agree/disagree radio group. It uses the daiban option array for non-local
 * systems. It passes submitHandler, not loadHandler, to DocInfoLoadTask. showPopup builds the
 * frequent-word popup before calling loadOptions, which queues the loader once per needLoad cycle.
 * needLoad, pageIndex and totalCount are plain fields shared by the loader, the listeners and the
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
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.module.office.adapter.ChooseWordAdapter;
import com.torbelor.zwy.module.office.docs.DocInfoLoadTask;
import com.torbelor.zwy.module.office.docs.DocumentViewer;
import com.torbelor.zwy.view.MyListView;

import java.util.ArrayList;

public class WorkTransactionDetail extends DetailBase {

	String optionText;
	PopupWindow popupWindow;
	MyListView optionListView;
	TextView noDataView;
	ChooseWordAdapter optionAdapter;
	View footerView;
	TextView footerText;
	/**
	 * Null until assigned, so the first popup may hand the adapter null.
	 */
	ArrayList optionItems = null;

	int totalCount = 0;
	int pageIndex = 1;
	boolean needLoad = true;

	Object lock = new Object();
	/**
	 * This handler is not passed to DocInfoLoadTask here; the document load reports to
	 * submitHandler instead.
	 */
	Handler loadHandler = new TransactionDetailHandler(this);
	Handler submitHandler = new TransactionStatusHandler(this);

	// 弹出框事件
	void showPopup(View v) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  View pv = inflater.inflate(R.layout.choose_word_popup, null);  
	        // The popup spans the full screen width and is only as tall as its content, over a
	        // semi-transparent black backdrop.
	        popupWindow = new PopupWindow(pv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  
	        ColorDrawable dw = new ColorDrawable(0xb0000000);  
	        // 设置弹出窗体的背景  
	        popupWindow.setBackgroundDrawable(dw);  
	        popupWindow.setContentView(pv);
	        popupWindow.setFocusable(true);
	        popupWindow.setOutsideTouchable(false);
	        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	        Button cancelButton = (Button) pv.findViewById(R.id.popup_cancel_btn);
	        noDataView = (TextView) pv.findViewById(R.id.no_data_tv);
	        optionListView = (MyListView) pv.findViewById(R.id.opt_word_listview);
	        // A new footer is inflated each time because each opening also inflates a new list.
	        footerView = getLayoutInflater().inflate(R.layout.list_item_end, null);
	        footerText = (TextView) footerView.findViewById(R.id.txt_lstv_footter);
	        optionAdapter = new ChooseWordAdapter(this, optionItems);
	        // The footer is added before setAdapter because older ListViews accept footers only
	        // before an adapter is attached.
	        optionListView.addFooterView(footerView);
	        this.hideFooterCtrl(footerView);
	        optionListView.setAdapter(optionAdapter);
	        optionListView.setVisibility(View.VISIBLE);
	        noDataView.setVisibility(View.GONE);
	        // Fetches unless a load is still running; the handler sets needLoad again when it reports.
	        this.loadOptions();
	        cancelButton.setOnClickListener(new DismissClickListener2(this));
	        optionListView.setOnItemClickListener(new FrequentWordClickListener2(this));
	        footerText.setOnClickListener(new WorkTransactionDetailNextPageListener(this));
		
	}

	// 供监听器类打开弹出框
	static void access$600(WorkTransactionDetail detail, View view) {
		// Static entry point for the listener classes to open the popup on an anchor view.
		detail.showPopup(view);
	}

	private void bindListeners() {
		attentionButton.setOnClickListener(new ExecuteClickListener(this));
		wordTextView.setOnClickListener(new RefreshClickListener2(this));
	}

	/**
	 * needLoad is cleared before queueing, so one frequent-word loader runs at a time;
	 * TransactionDetailHandler sets it again when the loader reports. The flag is not guarded by
	 * lock.
	 */
	final void loadOptions() {
		if (needLoad) {
			needLoad = false;
			ThreadPoolManager.getInstance().executor
					.execute(new WorkTransactionDetailFrequentWordLoader(this));
		}
	}
	

	 private String[] getOptionItems(){
		// An ecsystem of "local" gets the internal options; any other value gets the daiban list.
		// The value must be non-null for equals to be called on it.
		if(app.databaseHelper.getPersonalInfo().getInfo().getEcsystem().equals("local")){
            return getResources().getStringArray(R.array.oa_handle_internaloption);
        }else{
            return getResources().getStringArray(R.array.oa_handle_internaloption_allnet_daiban); 
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_detail);
		AppUtils.setTitleText(this,
				this.getString(R.string.text_oa_nothandle));
		readIntentAndBindViews();
		// readIntentAndBindViews finishes the screen when the document is missing.
		if (isFinishing()) {
			return;
		}
		// This screen has no agree/disagree step, so the divider and the radio group are hidden.
		bottomLine.setVisibility(View.GONE);
		radioGroup.setVisibility(View.GONE);
		sureButton.setOnClickListener(new SubmitClickListener2(this));
		// This is read before the options adapter is attached just below.
		docPosition = spinner.getSelectedItemPosition();
	    options = this.getOptionItems();
		adapter = new ArrayAdapter(this, R.layout.myspinner_text, options);
		spinner.setAdapter(adapter);
		this.setListeners();
		bindListeners();
		// The load starts only after all listeners are bound.
		new DocInfoLoadTask(new DocumentViewer(),this,app, docId, currentDoc, contentText,
				titleText, nameText, timeText, flowLayout, filePath, rootDir,
				attentionButton, attentionFlag,submitHandler).execute();
	}
}
