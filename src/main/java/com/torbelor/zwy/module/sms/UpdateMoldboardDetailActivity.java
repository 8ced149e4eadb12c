/*
 * Lists the templates of one category chosen on UpdateMoldboardActivity. onCreate reads the group
 * position, child position and group name from the extras under that activity's keys and sets the
 * title. It then starts TemplateDataLoader on the shared pool behind a progress dialog, and the
 * results come back through MoldboardDetailHandler. Item clicks are handled by
 * MoldboardItemClickListener.
 */
package com.torbelor.zwy.module.sms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.sms.adapter.MoldboardAdapter;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ThreadPoolManager;

import java.util.ArrayList;

/**
 * 模板详情页面
 */
@SuppressLint("HandlerLeak")
public  class UpdateMoldboardDetailActivity extends BaseActivity {
	
    private ListView listView;
    
    /**
     * Static, so the value outlives any single instance of this screen.
     */
    public static com.torbelor.zwy.ui.PathCallback sharedTemplate;
    public static Activity instance;
    
    GlobalApp globalApp;
    MoldboardAdapter adapter;
    private String groupPosition;
    String childPosition;
    private String groupName;
    int page = 1;
    Handler handler = new MoldboardDetailHandler(this);
    ArrayList items;
    private void initViews() {
        
    	globalApp = (GlobalApp) getApplication();
        adapter = new MoldboardAdapter(this, null);
        listView = (ListView) findViewById(R.id.moldbord_listView);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // The click listener is attached before the load starts, so it is already in place when
        // data arrives.
        bindItemClick();
        loadDetail();
    }

    private void bindItemClick(){
        listView.setOnItemClickListener(new MoldboardItemClickListener(this));
    }
    
    
    private void loadDetail(){
    	ProgressDialogHelper.getInstance().showProgressDialog(this, getString(R.string.loading), false);
		ThreadPoolManager.getInstance().executor.execute(new TemplateDataLoader(this));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.updateboard_detail);

        Bundle bundle = getIntent().getExtras();
        // With no extras, finish() closes the screen only after onCreate returns. The rest of
        // onCreate still runs with the position and name fields null, so the title gets a null
        // name and the load is still started.
        if (bundle != null) {
        	groupPosition = bundle.getString(UpdateMoldboardActivity.groupPositionKey);
            childPosition = bundle.getString(UpdateMoldboardActivity.childPositionKey);
            groupName = bundle.getString(UpdateMoldboardActivity.groupNameKey);
        } else {
            finish();
        }
        AppUtils.setTitleText(this, groupName);
        AppUtils.bindBackButtons(this);
        initViews();
    }
    
}
