/*
 * Fragment that shows a paged list of SMS items with a "load more" footer, a no-data image and a
 * progress bar. onCreateView finds the views, and d() fetches the activity, the application and a
 * shared SmsDataStore. If the user is not logged in it shows the no-data state; otherwise it
 * starts an InitCheckTask whose callback gets this fragment. initList builds the footer and
 * adapter and requests page 1 through loadPage, which starts a PageLoadTask. The paging fields
 * (currentPage, lastPage, canLoadMore, refreshing, loadingMore) are package-visible state shared
 * with the helper listeners and callbacks, each of which is built with this fragment.
 */
package com.torbelor.zwy.module.sms;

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
import com.torbelor.zwy.module.sms.adapter.SmsListAdapter;
import com.torbelor.zwy.module.data.SmsDataStore;
import com.torbelor.zwy.utils.DebugLog;
import com.torbelor.zwy.utils.TaskExecutor;
import com.torbelor.zwy.view.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PassFragment extends Fragment {
    private static final String LOG_TAG = "YXD";

    ProgressBar footerProgress;
    MyListView listView;

    ScrollHelper scrollHelper;
    SmsDataStore dataStore;
    /**
     * Always true. It is passed as the first element of every PageLoadTask argument array.
     */
    private final boolean autoLoad = true;
    GlobalApp app;
    ArrayList items;

    /**
     * Starts below any page number, so updateFooter hides the footer until a larger value is
     * stored here.
     */
    int lastPage = -1;

    boolean canLoadMore = true;
    SmsListAdapter adapter;

    boolean refreshing = false;

    View footerView;
    boolean firstLoadStarted = false;
    TextView footerText;

    ImageView noDataImage;

    ProgressBar progressBar;

    PageLoadTask pageLoader;

    int currentPage = 1; // 当前页

    private boolean loggedIn = false;

    /**
     * Page size of 10, sent with every page request.
     */
    private final int pageSize = 10;

    SmsMainActivity activity;

    boolean loadingMore = false;

    List pendingItems;
    List sourceItems;

    /**
     * The items list is created here, so the adapter built later in initList wraps this same list
     * instance.
     */
    public PassFragment() {
        items = new ArrayList();
        scrollHelper = new ScrollHelper(this);
        firstLoadStarted = false;
        loadingMore = false;
        canLoadMore = true;
        currentPage = 1;
    }

    private void hideView(View v) {
        v.setVisibility(View.GONE);
    }

    private void showView(View v) {
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing while pageLoader is non-null, since nothing here resets that field. The task
     * receives the array {autoLoad, pageSize, page}, for example {true, 10, 1} for the first load.
     */
    private void loadPage(int page) {
        if (pageLoader != null) return; // 已有任务执行中
        
        PageData args = new PageData();
        pageLoader = new PageLoadTask(Objects.requireNonNull(args), activity, app, new PageLoadCallback(this));
        pageLoader.execute(new Object[]{autoLoad, pageSize, page});
    }

    private void setupListeners() {
        FooterClickListener footerListener = new FooterClickListener(this);
        footerView.setOnClickListener(footerListener);

        ItemClickListener itemListener = new ItemClickListener(this);
        listView.setOnItemClickListener(itemListener);
    }

    /**
     * Example: with currentPage 1 and lastPage 3, 1 < 3 and the footer is shown. On the last page,
     * or while lastPage is still -1, it is hidden.
     */
    final void updateFooter() {
        if (currentPage < lastPage) {
            showView(footerView);
        } else {
            hideView(footerView);
        }
    }

    final void setupRefreshListener() {
        listView.setonRefreshListener(new RefreshListener(this));
    }

    final void startInitLoad() {
        TaskExecutor.getInstance().executor.execute(new InitLoadTask(this));
    }

    /**
     * Returns without building anything if b() returns null. The footer is added before setAdapter
     * and kept hidden until updateFooter decides.
     */
    final void initList() {
        DebugLog.log("YXD2", b() == null ? "PassFragment null" : "PassFragment no null");
        if (b() == null) {
            return;
        }

        // Passing a null parent means the layout params of the footer's root element are not
        // applied.
        footerView = b().getLayoutInflater().inflate(R.layout.list_item_end, null);
        footerText = (TextView) footerView.findViewById(R.id.txt_lstv_footter);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.prgb_lstv_footter);

        adapter = new SmsListAdapter(b(), items);
        listView.addFooterView(footerView);

        hideView(footerView);

        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        noDataImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        setupListeners();

        DebugLog.log(LOG_TAG, "PassFragment 开始第一次获取数据");
        currentPage = 1;
        firstLoadStarted = true;
        loadPage(currentPage);
    }

    final void showNoData() {
        listView.setVisibility(View.INVISIBLE);
        noDataImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.msg_about_audit, container, false);
        listView = (MyListView) rootView.findViewById(R.id.msg_about_audit_mltv);
        noDataImage = (ImageView) rootView.findViewById(R.id.msg_about_audit_no_data_iv);
        progressBar = (ProgressBar) rootView.findViewById(R.id.msg_about_audit_pb);
        return rootView;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        activity = (SmsMainActivity) b();
        app = (GlobalApp) activity.getApplication();
        
        loggedIn = activity.isLoggedIn();
        
        // Created once and kept on the application object, so later calls reuse the same store.
        if (app.dataStore == null) {
            app.dataStore = new SmsDataStore(b());
        }
        dataStore = app.dataStore;
        
        if (!loggedIn) {
            showNoData();
        } else {
            PageData args = new PageData();
            InitCheckTask checkTask = new InitCheckTask(Objects.requireNonNull(args), b(), app, new InitCheckCallback(this));
            checkTask.execute(new Void[0]);
        }
    }

    @Override
    public void j() {
        super.j();
        // ResumeTask is handed to the shared executor instead of running inline in j().
        TaskExecutor.getInstance().executor.execute(new ResumeTask(this));
    }
}
