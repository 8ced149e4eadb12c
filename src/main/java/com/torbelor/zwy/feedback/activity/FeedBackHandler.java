/*
 * Applies the results of the background feedback tasks to the activity's views on the thread that
 * owns the handler. The tasks run on pool threads. Codes: 1 means the query is done, 20 that the
 * query failed, 2 that the insert was answered with a result code, 30 that the insert threw, and 3
 * that there was no network when sending. Query results replace the adapter. An insert outcome
 * sets the first entry whose upload status is still 0 to 1 or 2, then refreshes the list and
 * scrolls to the last row. The tasks must store their data on the activity before posting.
 */
package com.torbelor.zwy.feedback.activity;

import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.feedback.adapter.FeedBackAdapter;
import com.torbelor.zwy.feedback.entity.FeedBackInfoEntity;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.ArrayList;

class FeedBackHandler extends Handler
{
    final FeedBackActivity activity;

    FeedBackHandler(FeedBackActivity activity)
    {
        // The no-argument constructor binds to the looper of the current thread. The activity's
        // field initializer runs on the main thread, so messages are handled there.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {

            case 1://查询成功
            {
                ProgressDialogHelper.getInstance().dismissDialog();
                // An empty result keeps whatever adapter and list are already shown. The send
                // button is made clickable either way.
                if (activity.feedbacks.size() != 0)
                {
                    activity.adapter = new FeedBackAdapter(activity, activity.feedbacks, activity);
                    activity.listView.setAdapter(activity.adapter);
                    activity.listView.setSelection(activity.feedbacks.size() - 1);
                }
                activity.sendButton.setClickable(true);
                break;
            }
            case 2://网络通信成功 收到结果
            {
                // msg.obj is the boxed Integer that the insert task parsed from the response.
                activity.resultCode = (Integer) msg.obj;
                // Any code other than 0 or 1 leaves the pending row at 0, so it keeps showing
                // progress.
                switch (activity.resultCode)
                {
                    // 0 means accepted. The input is cleared, and the first entry still at 0
                    // becomes 1.
                    case 0:
                    {
                        ProgressDialogHelper.getInstance().dismissDialog();
                        activity.status = 1;

                        activity.inputEdit.setText("");
                        // Only the first row still pending is updated. With statuses [1, 0, 0], a
                        // success turns only the second row to 1, and the third waits for the next
                        // result.
                        for (int i = 0; i < activity.feedbacks.size(); i++)
                        {
                            if(((FeedBackInfoEntity) activity.feedbacks.get(i)).getUpLoad() == 0)
                            {
                                ((FeedBackInfoEntity) activity.feedbacks.get(i)).setUpLoad(activity.status);
                                break;
                            }
                        }
                        activity.adapter.notifyDataSetChanged();
                        activity.listView.setAdapter(activity.adapter);
                        activity.listView.setSelection(activity.feedbacks.size() - 1);
                        break;
                    }
                    // Code 1 is a failure: the first pending row becomes 2 and shows the fail
                    // icon. Unlike code 0, the input box is not cleared.
                    case 1:
                    {
                        activity.status = 2;
                        for (int i = 0; i < activity.feedbacks.size(); i++)
                        {
                            if(((FeedBackInfoEntity) activity.feedbacks.get(i)).getUpLoad() == 0)
                            {
                                ((FeedBackInfoEntity) activity.feedbacks.get(i)).setUpLoad(activity.status);
                                break;
                            }
                        }
                        activity.adapter.notifyDataSetChanged();
                        activity.listView.setAdapter(activity.adapter);
                        activity.listView.setSelection(activity.feedbacks.size() - 1);
                        ToastUtils.showToast(activity, "网络通信失败，请检查网络");
                        break;
                    }
                }
                break;
            }


            case 3://提交时没网络
            {
                // No request was sent, so a new row is created already failed instead of updating
                // a pending one. The adapter is built here because none may exist yet when no
                // query has succeeded.
                activity.status = 2;
                FeedBackInfoEntity item = new FeedBackInfoEntity();
                item.setContent(activity.content);
                item.setUpLoad(activity.status);

                if (activity.feedbacks == null)
                {
                    activity.feedbacks = new ArrayList();
                }
                activity.feedbacks.add(item);
                activity.adapter = new FeedBackAdapter(activity, activity.feedbacks, activity);
                activity.listView.setAdapter(activity.adapter);
                activity.listView.setSelection(activity.feedbacks.size() - 1);
                break;
            }


            case 20://查询失败
            {
                ProgressDialogHelper.getInstance().dismissDialog();
                ToastUtils.showToast(activity, "网络通信失败，请检查网络");
                Object e = msg.obj;
                // msg.obj is the exception that the query task caught.
                LogUtils.logDebug("wk 查询意见反馈出错", e.toString());
                break;
            }
            case 30://网络通信失败
            {
                // Makes the same row update as result code 1, but here the input box is also
                // cleared.
                activity.status = 2;

                activity.inputEdit.setText("");
                for (int i = 0; i < activity.feedbacks.size(); i++)
                {
                    if(((FeedBackInfoEntity) activity.feedbacks.get(i)).getUpLoad() == 0)
                    {
                        ((FeedBackInfoEntity) activity.feedbacks.get(i)).setUpLoad(activity.status);
                        break;
                    }
                }
                activity.adapter.notifyDataSetChanged();
                activity.listView.setAdapter(activity.adapter);
                activity.listView.setSelection(activity.feedbacks.size() - 1);
                ToastUtils.showToast(activity, "网络通信失败，请检查网络");
                break;
            }
        }
    }
}
