/*
 * Lists messages waiting for audit, ten per page. onCreateView finds the list, empty icon and
 * loading bar. onActivityCreated picks up the host SmsMainActivity, the app and one AppDatabase
 * kept on the app, then shows the empty state when moderation is off, or runs AdminCheckTask with
 * a PendingStatusHandler when it is on. setupList attaches a hidden footer and a MailboxAdapter
 * over records, and asks AuditMsgListTask for page 1 through PendingListHandler. Footer clicks,
 * item clicks and pull-down refresh go to listener classes given this fragment, which share the
 * package-visible paging state (page, maxPage, records, the loading flags, listTask).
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
import com.torbelor.zwy.module.sms.adapter.MailboxAdapter;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待审列表Fragment
 */
public class PendingFragment extends Fragment {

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
    MailboxAdapter adapter;

    List readIds;

    List newReadIds;

    /**
     * 数据库管理对象
     */
    AppDatabase msgManager;

    /**
     * 应用程序实例
     */
    GlobalApp app;

    /**
     * 主界面所在activity
     */
    SmsMainActivity activity;

    /**
     * 请求任务实例
     */
    AuditMsgListTask listTask;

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
     * 当前页数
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
     * 是否已登陆
     */
    private boolean moderationEnabled = false;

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
     * 用于更改状态
     */
    PendingRefreshHandler stateHelper = new PendingRefreshHandler(this);

    /**
     * 在线程池中执行数据加载任务
     */
    final void loadData() {
        // Hands PendingLoadTask to the shared pool executor, so the work runs off the UI thread
        // and this method returns at once.
        ThreadPoolManager.getInstance().executor.execute(new PendingLoadTask(this));
    }

    /**
     * The list becomes INVISIBLE, not GONE, so it keeps its place in the layout while the empty
     * icon shows.
     */
    final void showEmpty() {
        listView.setVisibility(View.INVISIBLE);
        emptyIcon.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Builds nothing when getActivity() returns null. The footer is added before setAdapter because older
     * ListView versions refuse addFooterView after an adapter is set. It stays hidden until
     * updateFooter decides otherwise.
     */
    final void setupList() {
        LogUtils.logVerbose("YXD2", getActivity() == null ? "PendingFragment null" : "PendingFragment no null");
        if (getActivity() == null)
            return;
        footerView = getActivity().getLayoutInflater().inflate(R.layout.list_item_end, null);
        footerText = (TextView) footerView.findViewById(R.id.txt_lstv_footter);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.prgb_lstv_footter);

        // records is handed to the adapter; onActivityResult edits records and then calls
        // notifyDataSetChanged so the list matches.
        adapter = new MailboxAdapter(getActivity(), records);
        listView.addFooterView(footerView);
        hideView(footerView);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        emptyIcon.setVisibility(View.GONE);
        // While the first page is fetched the spinner shows and the empty icon is hidden.
        loadingBar.setVisibility(View.VISIBLE);
        bindFooterListeners();
        LogUtils.logVerbose("YXD", "PendingFragment 开始第一次获取数据");
        // page and loading are set before the request, so the shared state already marks page 1 as
        // in flight.
        page = 1;
        loading = true;
        loadPage(page);
    }

    /**
     * The parameter shadows the page field. A task starts only when listTask is null, with
     * arguments such as {false, 10, 1} for the first page. While an earlier task is still
     * referenced nothing is requested, and this class never clears listTask.
     */
    void loadPage(int page) {
        if (listTask == null) {
            listTask = new AuditMsgListTask(activity,
                    app, new PendingListHandler(this));
            listTask.execute(new Object[]{false, pageSize, page});
        }
    }

    /**
     * Bind listeners to footer's view components,
     * <p>
     * 尾部加载下一页监听器
     * </p>
     * <p>
     * 列表项点击监听器
     * </p>
     */
    private void bindFooterListeners() {
        // Bind footer next button click listener
        footerView.setOnClickListener(new PendingNextPageListener(this));
        // Listener for message-item click event
        listView.setOnItemClickListener(new PendingItemClickListener(this));
    }

    /**
     * The footer shows only while pages remain: page 2 of maxPage 5 shows it, page 5 of 5 hides
     * it, and the initial maxPage of -1 hides it too.
     */
    final void updateFooter() {
        // 判断是否要在界面尾部添加FooterView(加载按钮 或 没有更多信息)
        if (page < maxPage) {
            showView(footerView);
        } else {
            hideView(footerView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.msg_about_audit, container,
                false);

        listView = (MyListView) rootView.findViewById(R.id.msg_about_audit_mltv);
        emptyIcon = (ImageView) rootView.findViewById(R.id.msg_about_audit_no_data_iv);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.msg_about_audit_pb);

        return rootView;
    }

    /**
     * 加载对象引用
     * 有审核权限时发起检查请求，否则显示空列表
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be SmsMainActivity; any other activity makes this cast throw
        // ClassCastException.
        activity = (SmsMainActivity) getActivity();
        app = (GlobalApp) activity.getApplication();
        authInfo = app.authInfo;
        moderationEnabled = activity.getModerationEnabled();
        // The database helper is created once and kept on the app object, so later fragments reuse
        // the same instance.
        if (app.databaseHelper == null) {
            app.databaseHelper = new AppDatabase(getActivity());
        }
        msgManager = app.databaseHelper;

        if (!moderationEnabled) {
            showEmpty();
        } else {
            new AdminCheckTask(getActivity(), app, new PendingStatusHandler(this)).execute();
        }
    }


    final void bindRefresh() {
        // 设置下拉刷新监听器
        listView.setonRefreshListener(new PendingRefreshListener(this));
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    void hideView(View view) {
        view.setVisibility(View.GONE);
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
        // The save work runs on the pool after super.onDestroy returns, so it may finish after the
        // fragment's views are gone.
        ThreadPoolManager.getInstance().executor.execute(new PendingSaveTask(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 21 with result 30 or 33 removes the entry at the returned index in both
        // cases; only the toast differs. Out-of-range indexes are ignored: with 3 records, index 2
        // removes the last one and index 3 does nothing. When the list empties, the empty icon is
        // shown but the list itself stays visible.
        if (requestCode == 21 && resultCode == 30) {
            if (data != null) {
                int index = data.getIntExtra("index", -1);
                if (index != -1 && index >= 0 && index < records.size()) {
                    // 移除已经审核的信息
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
                    // 移除对象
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
