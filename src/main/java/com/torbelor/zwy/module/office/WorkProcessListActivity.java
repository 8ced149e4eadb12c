/*
 * Lists the processing steps of one document, whose id arrives in the "docId" extra. initViews
 * finds the list and loading views, then calls loadProcessFlow. That method makes sure flowItems
 * exists, sends message 1 to ProcessListHandler and queues ProcessListLoadTask. Only after that
 * does NumberedSimpleAdapter wrap the same flowItems list and bind its five map keys to five item
 * views.
 */
package com.torbelor.zwy.module.office;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.office.adapter.NumberedSimpleAdapter;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class WorkProcessListActivity extends BaseActivity {

	private ListView processListView;
	private NumberedSimpleAdapter processAdapter;
	GlobalApp app21;
	List flowItems = null;
	LoadingLayout loadingLayout = null;
	/**
	 * getStringExtra returns null when the extra is absent, so the empty default does not survive
	 * onCreate in that case.
	 */
	String docId = "";
	Handler handler = new ProcessListHandler(this);

	private void initViews() {
		processListView = (ListView) findViewById(R.id.work_process_ListView);
		app21 = (GlobalApp) (getApplication());
		loadingLayout = (LoadingLayout) findViewById(R.id.loadDataView);
		loadProcessFlow();
		// The keys pair by position with the view ids: itemName with item_name, itemFlowPosition
		// with item_flowposition, and so on through itemFlowTime with item_flowtime.
		processAdapter = new NumberedSimpleAdapter(this, flowItems,
				R.layout.work_process_item, new String[] { "itemName",
						"itemFlowPosition", "itemFlowDesc", "itemFlowStatus",
						"itemFlowTime" }, new int[] { R.id.item_name,
						R.id.item_flowposition, R.id.item_flowdesc,
						R.id.item_flowstatus, R.id.item_flowtime });
		processListView.setAdapter(processAdapter);
	}

	private void loadProcessFlow() {
		// The list is created only once, so the adapter built afterwards wraps the same instance
		// the loader was given.
		if (flowItems == null)
			flowItems = new ArrayList();
		// Message 1 goes out before the task is queued.
		handler.sendEmptyMessage(1);
		ThreadPoolManager.getInstance().executor
				.execute(new ProcessListLoadTask(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_process_list);
		String title = "\u516c\u6587\u6d41\u7a0b";
		AppUtils.setTitleText(this, title);
		AppUtils.bindBackButtons(this);
		docId = this.getIntent().getStringExtra("docId");
		initViews();
	}
}
