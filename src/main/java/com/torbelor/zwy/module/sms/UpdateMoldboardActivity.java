/*
 * Shows template categories in an expandable list. onCreate sets the layout and binds the title
 * and back button. initViews then creates an adapter with no data and starts
 * LoadTemplateTypesRunnable on the shared pool behind a progress dialog, and results come back
 * through UpdateMoldboardHandler. A child click is handled by MoldboardChildClickListener. The
 * package-visible fields can be reached by these helper classes in the same package.
 */
package com.torbelor.zwy.module.sms;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ExpandableListView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.TemplateTypeInfo;
import com.torbelor.zwy.entity.TemplateTypeInfoXml;
import com.torbelor.zwy.module.sms.adapter.TemplateExpandAdapter;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ThreadPoolManager;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public  class UpdateMoldboardActivity extends BaseActivity {
	
	/**
	 * Bundle keys that UpdateMoldboardDetailActivity reads the group position, child position and
	 * group name under; the keys are static and not final.
	 */
	public static String groupPositionKey = "groupPosition_key";
	public static String childPositionKey = "childPosition_key";
	public static String groupNameKey = "group_name_key";
    private ExpandableListView listView;
    /** 适配器 */
    TemplateExpandAdapter adapter;
    GlobalApp globalApp;
    ArrayList<TemplateTypeInfo> groups = null;
    ArrayList<ArrayList<TemplateTypeInfo>> children = null;
    int pageNum = 1;
    TemplateTypeInfoXml templateXml = null;
    TemplateTypeInfo[] templateTypes = null;
    /**
     * Created together with the activity, so the background loader has a handler to post its
     * results to from the start.
     */
    Handler handler = new UpdateMoldboardHandler(this);
    private void initViews() {
    	globalApp = (GlobalApp) getApplication();
    	listView = (ExpandableListView) findViewById(R.id.explv);
        listView.setDividerHeight(0);
        // 去掉默认带的箭头
        listView.setGroupIndicator(null);
        adapter = new TemplateExpandAdapter(this, null, null);
        listView.setAdapter(adapter);
		// The load starts before bindListeners runs, and the adapter has no data until the results
		// arrive.
		loadTemplates();
	}
    
    /**
     * 加载模板分类
     */
	private void loadTemplates() {
		ProgressDialogHelper.getInstance().showProgressDialog(this, getString(R.string.loading), false);
		ThreadPoolManager.getInstance().executor.execute(new LoadTemplateTypesRunnable(this));
	}
	
	private void bindListeners() {
		listView.setOnChildClickListener(new MoldboardChildClickListener(this));
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updateboard);
    	AppUtils.setTitleText(this, getString(R.string.moldboar_title));
        AppUtils.bindBackButtons(this);
        initViews();
        bindListeners();
    }
    
}
