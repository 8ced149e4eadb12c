/*
 * Shows the signed-in user's feedback messages from the past year in a list and lets the user post
 * a new one. On create it binds the views and, when the network is up, shows a blocking progress
 * dialog and runs a query task on a pool thread. That task fills the shared feedbacks list and
 * posts to the handler, which builds the adapter. Sending appends a row with upload status 0 and
 * then runs an insert task; the handler writes that task's outcome into the first row still at 0.
 * The listener, the tasks and the handler all read and write this activity's fields directly, so
 * those fields are their shared state.
 */
package com.torbelor.zwy.feedback.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.feedback.adapter.FeedBackAdapter;
import com.torbelor.zwy.feedback.entity.FeedBackInfoEntity;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedBackActivity extends BaseActivity
{
    int totalRecord;

    ArrayList feedbacks;
    HashMap result;

    FeedBackAdapter adapter;
    FeedBackInfoEntity currentItem;

    int resultCode;

    long startTime;
    long endTime;

    String content;

    private final int pageSize = 10;
    int pageNo = 1;

    /**
     * Values written into each new row: 0 while sending, 1 once the server returns result code 0,
     * and 2 on any failure. The adapter turns 1 into the reply area and 2 into the fail icon.
     */
    int status = 0;//上传成功还是失败还是在发送

    Handler handler = new FeedBackHandler(this);

    View.OnClickListener clickListener = new FeedBackClickListener(this);

    //UI控件
    private ImageButton backButton;
    ListView listView;
    Button sendButton;
    AutoCompleteTextView inputEdit;


    private void findViews()
    {
        backButton = (ImageButton) findViewById(R.id.title_back_image);
        listView = (ListView) findViewById(R.id.feedback_main_listview);
        sendButton = (Button) findViewById(R.id.feedback_main_send);
        inputEdit = (AutoCompleteTextView) findViewById(R.id.feedback_main_et);
    }

    private void bindListeners()
    {


        backButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
    }

    private void loadFeedbacks()
    {
        if (!AppUtils.isNetworkAvailable(this))
        {
            ToastUtils.showToast(this, "当前无网络连接，请连接网络");
        }
        else
        {
            endTime = System.currentTimeMillis() / 1000;
            // Goes one year back in seconds, 60*60*24*365 = 31,536,000, so the query covers the
            // last 365 days up to now.
            startTime = endTime - 60 * 60 * 24 * 365;
            ProgressDialogHelper
                    .getInstance().showProgressDialog(this, "正在加载记录...", false);
            // The query task reads startTime and endTime from this activity, so both are set
            // before it is queued.
            ThreadPoolManager.getInstance().executor
                    .execute(new FeedBackQueryTask(this));
        }
    }

    //发送任务 先以发送中状态加入列表，再提交到服务器；没网络、网络通信异常或响应结果为失败时记录失败，成功时记录成功
    final void send()
    {
        if (feedbacks == null || feedbacks.size() == 0)
        {
            feedbacks = new ArrayList();
        }

        status = 0;//正在发送
        currentItem = new FeedBackInfoEntity();
        currentItem.setContent(content);
        currentItem.setUpLoad(status);
        feedbacks.add(currentItem);
        if (adapter == null)
        {
            adapter = new FeedBackAdapter(FeedBackActivity.this, feedbacks, FeedBackActivity.this);
        }
        adapter.notifyDataSetChanged();
        // The adapter is attached again after the notify so the list shows the new row;
        // setSelection then scrolls to that last row.
        listView.setAdapter(adapter);
        listView.setSelection(feedbacks.size() - 1);
        //发送请求
        ThreadPoolManager.getInstance().executor.execute(new FeedBackInsertTask(this));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must precede findViews, or every findViewById returns null.
        setContentView(R.layout.feedback_main_activity);
        AppUtils.setTitleText(this, getResources().getString(R.string.more_feedback));
        AppUtils.bindBackButtons(this);
        findViews();
        bindListeners();
        loadFeedbacks();//加载最近记录
    }

}
