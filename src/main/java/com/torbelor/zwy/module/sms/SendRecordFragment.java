/*
 * Lists messages this user has sent, ten per page. onCreateView finds the list, empty icon and
 * loading bar in the shared msg_about_audit layout. onActivityCreated picks up the host
 * SmsMainActivity, the app and the app-wide AppDatabase, then calls setupList at once with no
 * permission check. setupList attaches a hidden footer and a MailboxAdapter2 over records, and
 * asks SentMsgRecordsTask for page 1 through SendRecordListHandler. Footer clicks, item clicks and
 * pull-down refresh go to listener classes given this fragment, which share the package-visible
 * paging state (page, maxPage, records, the loading flags, listTask).
 */
package com.torbelor.zwy.module.sms;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.AuthInfo;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.sms.adapter.MailboxAdapter2;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送记录Fragment
 */
public class SendRecordFragment extends Fragment {


    /**
     * 列表ListView
     */
    MyListView listView;

    /**
     * ListView尾部View
     */
    View footerView;

    /**
     * Footer状态—ProgressBar(等待滚动加载...)
     */
    ProgressBar footerProgress;

    /**
     * Footer状态—TextView(等待滚动加载...)
     */
    TextView footerText;

    /**
     * 空列表提示
     */
    ImageView emptyIcon;

    /**
     * 数据加载ProgressBar
     */
    ProgressBar loadingBar;

    /**
     * 列表Adapter
     */
    MailboxAdapter2 adapter;

    List readIds;

    List newReadIds;

    /**
     * 数据库管理对象
     */
    AppDatabase msgManager;

    /**
     * 主应用
     */
    GlobalApp app;

    /**
     * 主界面所在activity
     */
    SmsMainActivity activity;

    /**
     * 请求任务
     */
    SentMsgRecordsTask listTask;

    /**
     * 授权信息
     */
    private AuthInfo authInfo;

    /**
     * 页存放数
     */
    private final int pageSize = 10;

    /**
     * 是否自动加载数据
     */
    private final boolean autoLoad = false;

    /**
     * 第某页
     */
    int page = 1;

    /**
     * 最大页数
     */
    int maxPage = -1;

    /**
     * 获取的总数据
     */
    ArrayList records = new ArrayList();

    /**
     * 是否正在加载
     */
    boolean loading = false;

    /**
     * 判断是否是第一次向服务器请求数据
     */
    boolean firstLoad = true;

    /**
     * 标记加载完成后是否需要更新UI界面
     */
    boolean pullRefreshing = false;

    /**
     * 列表正在刷新
     */
    boolean loadingNextPage = false;

    /**
     * Built during field initialisation, so it holds this fragment before any view exists.
     */
    SendRecordRefreshHandler helper = new SendRecordRefreshHandler(this);

    /**
     * 在线程池中执行数据加载任务
     */
    final void loadData() {
        // Runs SendRecordLoadTask on the shared pool executor, off the UI thread, and returns at
        // once.
        ThreadPoolManager.getInstance().executor.execute(new SendRecordLoadTask(this));
    }

    /**
     * 第一次联网加载数据
     */
    private void setupList() {
        LogUtils.logDebug("wk",getActivity() == null ? "PendingFragment null" : "PendingFragment no null");
        // Builds nothing when getActivity() returns null.
        if (getActivity() == null)
            return;
        // The footer is inflated without a parent and added before setAdapter, then hidden until
        // updateFooter shows it.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.list_item_end, null);
        footerText = (TextView) footerView.findViewById(R.id.txt_lstv_footter);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.prgb_lstv_footter);

        adapter = new MailboxAdapter2(getActivity(), records);
        listView.addFooterView(footerView);
        hideView(footerView);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        // Unlike the pending list, the empty icon is made visible here, along with the spinner,
        // while page 1 loads.
        emptyIcon.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        bindListeners();
        LogUtils.logDebug("wk","PendingFragment 开始第一次获取数据");
        // page is reset to 1 and loading is set before the request, so the shared state marks page
        // 1 as in flight.
        page = 1;
        loading = true;
        loadPage(page);
    }

    /*请求指定页数据*/
    void loadPage(int page) {
        // A request starts only when listTask is null, with arguments such as {false, 10, 1}. This
        // class never clears listTask, so a later call while it is still set does nothing.
        if (listTask == null) {
            listTask = new SentMsgRecordsTask(activity,
                    app, new SendRecordListHandler(this));
            listTask.execute(new Object[]{false, pageSize, page});
        }
    }

    /**
     * 尾部加载下一页监听器
     * 列表项点击监听器
     */
    private void bindListeners() {
        // Bind footer next button click listener
        footerView.setOnClickListener(new SendRecordNextPageListener(this));
        // Listener for message-item click event
        listView.setOnItemClickListener(new SendRecordItemClickListener(this));
    }

    /**
     * 更换FooterView
     * 判断是否要在界面尾部添加FooterView(加载按钮 或 没有更多信息)
     */
    final void updateFooter() {
        // The footer shows only while more pages remain: page 1 of maxPage 3 shows it, page 3 of 3
        // hides it, and the initial maxPage of -1 hides it.
        if (page < maxPage) {
            showView(footerView);
        } else {
            hideView(footerView);
        }

    }

    /**
     * 刷新
     */
    final void bindRefresh() {
        // 设置下拉刷新监听器
        listView.setonRefreshListener(new SendRecordRefreshListener(this));
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view itself.
        View rootView = inflater.inflate(R.layout.msg_about_audit, container,
                false);
        listView = (MyListView) rootView.findViewById(R.id.msg_about_audit_mltv);
        emptyIcon = (ImageView) rootView.findViewById(R.id.msg_about_audit_no_data_iv);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.msg_about_audit_pb);


        return rootView;

    }

    /**
     * 加载对象引用
     * 开始加载列表
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be SmsMainActivity, or this cast throws ClassCastException.
        activity = (SmsMainActivity) getActivity();
        app = (GlobalApp) activity.getApplication();
        authInfo = app.authInfo;
        // One AppDatabase is kept on the app and reused by every fragment that reaches this check.
        if (app.databaseHelper == null) {
            app.databaseHelper = new AppDatabase(getActivity());
        }
        msgManager = app.databaseHelper;

        setupList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 在线程池中执行保存任务
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saving runs on the pool after super.onDestroy returns and may finish after the views are
        // gone.
        ThreadPoolManager.getInstance().executor.execute(new SendRecordSaveTask(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 21 with result 30 or 33 removes the record at the returned index; only the
        // toast text differs. An index outside 0..size-1 is ignored, so with 2 records index 2
        // changes nothing. An emptied list shows the empty icon.
        if (requestCode == 21 && resultCode == 30) {
            if (data != null) {
                int index = data.getIntExtra("index", -1);
                if (index != -1 && index >= 0 && index < records.size()) {
                    records.remove(index);
                    adapter.notifyDataSetChanged();
                    if (records.size() == 0) {
                        emptyIcon.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showToast(app, "审核成功");
                }
            }

        } else if (requestCode == 21 && resultCode == 33) {
            // index 索引，data 提交的信息
            if (data != null) {
                int index = data.getIntExtra("index", -1);
                if (index != -1 && index >= 0 && index < records.size()) {
                    records.remove(index);
                    adapter.notifyDataSetChanged();
                    if (records.size() == 0) {
                        emptyIcon.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showToast(app, "该任务已审核");
                }
            }

        }
    }

}
