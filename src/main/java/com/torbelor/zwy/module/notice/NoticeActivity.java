/*
 * Shows a paged list of notices with a load-more footer, pull-to-refresh and tap-to-open. onCreate
 * builds the views and starts the first network load, wires the listeners, then loads read IDs on
 * a pool thread. Background tasks write their results into the package-private fields and post
 * message codes to uiHandler, which updates the views on the main thread and re-enables loading
 * through canLoad. On destroy, notices read during this visit are saved by ReadStateSaveTask.
 */
package com.torbelor.zwy.module.notice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.view.LoadingLayout;
import com.torbelor.zwy.view.MyListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class NoticeActivity extends BaseActivity {
    // Message codes handled by UiHandler
    static final int SHOW_LOAD_BEGIN = 1;
    static final int SHOW_LOAD_END = 2;
    static final int SHOW_BACKEND_ERROR = 3;
    static final int SHOW_HAS_MORE_MESSAGE = 4;
    static final int UPDATE_LIST_DATA = 5;
    static final int NO_DATA_MESSAGE = 6;
    static final int NO_MORE_DATA = 7;
    static final int SHOW_SERVER_ERROR = 8;
    static final int SHOW_REQUEST_ERROR = 9;
    static final int REFRESH_LIST = 10;

    String errorMsg;
    View footerView;
    ImageView noticeImage;

    LoadingLayout loadingLayout;
    MyListView listView;
    NoticeAdapter adapter;

    GlobalApp app;
    AppDatabase dataManager;

    /**
     * Total row count from the last reply; with 10 rows per page it decides whether more pages
     * remain.
     */
    int totalCount = 0;
    /**
     * 1-based page number; RefreshTask resets it to 1 and LoadMoreListener increments it before
     * loading.
     */
    int pageIndex = 1;
    /**
     * Stays null until the first page arrives; ItemClickListener ignores taps while it is null.
     */
    ArrayList noticeList = null;
    int queryStart = 0;
    /**
     * loadNotices does nothing while this is false; UiHandler sets it back to true after handling
     * any message.
     */
    boolean canLoad = true;
    /**
     * Held by NetLoadTask for a whole request, so queued loads run one at a time.
     */
    Object loadLock = new Object();
    /**
     * IDs of read notices, both those loaded from the database and those tapped during this visit;
     * LocalLoadTask passes it to the adapter.
     */
    List readIds;
    /**
     * Only the IDs read since this screen opened; these are what onDestroy saves.
     */
    LinkedList newReadIds;

    private void loadReadIds() {
        app = (GlobalApp) getApplication();

        dataManager = app.databaseHelper;
        ThreadPoolManager.getInstance().executor.execute(new LocalLoadTask(this));
    }

    private void initViews() {
        app = (GlobalApp) getApplication();

        footerView = getLayoutInflater().inflate(R.layout.list_item_end, null);

        loadingLayout = (LoadingLayout) findViewById(R.id.notice_progressbar);
        listView = (MyListView) findViewById(R.id.notice_listview);
        // Created here without rows; UiHandler supplies noticeList on UPDATE_LIST_DATA.
        adapter = new NoticeAdapter(this, null);

        // The footer is added and hidden before setAdapter; SHOW_HAS_MORE_MESSAGE shows it when a
        // reply reports more than 10 rows.
        listView.addFooterView(footerView);
        hideFooterCtrl(footerView);
        listView.setAdapter(adapter);

        noticeImage = (ImageView) findViewById(R.id.notice_image);

        // Page 1 is requested from here, before the listeners are bound.
        loadNotices();
    }

    private void bindListeners() {
        // The click goes on the footer's text view, which is found through the activity because
        // the footer is already in the list; this must therefore run after initViews.
        findViewById(R.id.txt_lstv_footter).setOnClickListener(new LoadMoreListener(this));
        listView.setonRefreshListener(new RefreshListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Called only from the main thread; a call made before the previous load has been reported
     * does nothing because canLoad is false.
     */
    final void loadNotices() {
        if (canLoad) {
            canLoad = false;
            ThreadPoolManager.getInstance().executor.execute(new NetLoadTask(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice);
        AppUtils.setTitleText(this, getString(R.string.btn_main_bulletin));
        AppUtils.bindBackButtons(this);

        initViews();
        bindListeners();
        // Runs last and sets dataManager, which LocalLoadTask and ReadStateSaveTask read.
        loadReadIds();
    }

    /**
     * Created while the activity is being constructed on the main thread, so its messages are
     * handled there.
     */
    Handler uiHandler = new UiHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving runs on a pool thread after destruction, using the dataManager and newReadIds the
        // task reaches through the activity.
        ThreadPoolManager.getInstance().executor.execute(new ReadStateSaveTask(this));
    }

}
