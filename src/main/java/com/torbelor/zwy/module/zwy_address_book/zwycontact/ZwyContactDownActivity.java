/*
 * Lists the contacts of one department. The "departName" extra becomes the title, and "groupI" and
 * "personal" are stored in fields. initViews creates an adapter with no list, sets the database,
 * queues ContactDownLoadTask on the thread pool, and binds the click and search listeners.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.entity.Personal;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ZwyContactDownActivity extends BaseActivity {
    Personal personal;
    boolean initialized;
    AppDatabase model;
    /**
     * Cleared on each loadContacts call before a new load task is queued, so results do not pile
     * up across reloads.
     */
    ArrayList contacts = new ArrayList();
    ContactListAdapter adapter;
    private ListView listView;
    LinearLayout loadingView;
    private EditText searchText = null;
    int scrollState;
    String searchKeyword = "";
    Handler handler = new ContactDownHandler(this);
    private String departName = "";
    int groupIndex = 0;

    private void setupScrollListener(ListView scroller) {
        scrollState = 0;
        scroller.setOnScrollListener(new ContactDownScrollListener(this));
    }

    /**
     * 加载通讯录
     */
    void loadContacts(boolean sync) {
        contacts.clear();
        ThreadPoolManager.getInstance().executor.execute(new ContactDownLoadTask(this, sync));

    }

    private void initViews() {
        initialized = true;
        listView = (ListView) findViewById(R.id.ab_ListView);
        loadingView = (LinearLayout) findViewById(R.id.loadDataView);
        adapter = new ContactListAdapter(this, null);
        listView.setAdapter(adapter);
        // model is assigned before loadContacts queues its task, which runs on another thread.
        model = app.databaseHelper;
        searchText = (EditText) findViewById(R.id.search_text);
        loadContacts(false);
        bindListeners();
    }

    final void scrollToTop() {
        // smoothScrollBy moves the list by 5 pixels over 100 ms.
        listView.smoothScrollBy(5, 100);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new ContactDownItemClickListener(this));
        searchText.addTextChangedListener(new ContactDownSearchWatcher(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zwycontact_down);
        Intent intent = getIntent();
        departName = intent.getStringExtra("departName");
        // Defaults to group index 0 when the caller sends no "groupI" extra.
        groupIndex = intent.getIntExtra("groupI", 0);
        personal = (Personal) this.getIntent().getSerializableExtra("personal");
        if (personal == null) {
            finish();
        }

        AppUtils.setTitleText(this, departName);
        AppUtils.bindBackButtons(this);
        initViews();
        // Must follow initViews, which assigns listView.
        this.setupScrollListener(listView);
    }

}
