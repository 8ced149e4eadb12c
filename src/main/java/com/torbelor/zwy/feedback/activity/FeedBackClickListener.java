/*
 * Handles clicks from the back and send buttons. Back finishes the activity. Send checks the
 * trimmed input and, when every check passes, hides the keyboard and calls send on the activity.
 */
package com.torbelor.zwy.feedback.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;

class FeedBackClickListener implements View.OnClickListener
{
    final FeedBackActivity activity;

    FeedBackClickListener(FeedBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.title_back_image:
                activity.finish();
                break;

            case R.id.feedback_main_send:
                // The trimmed text is stored on the activity before any check, because send and
                // the handler's no-network case both read it from there.
                String content = activity.inputEdit.getText().toString().trim();
                activity.content = content;
                if (StringUtils.isEmpty(content) || content.length() == 0)
                {
                    ToastUtils.showToast(activity, "内容为空，请填写后发送");
                }
                else
                {
                    // The limit applies after trimming: 200 characters pass and 201 are refused.
                    if (content.length() > 200)
                    {
                        ToastUtils.showToast(activity, "内容长度超过最大长度200，请修改后发送");
                    }
                    else
                    {
                        //非法字符]]>
                        if (content.contains("]]>"))
                        {
                            // Refused because this sequence closes a CDATA section in XML, and the
                            // text is built into an XML request.
                            ToastUtils.showToast(activity, "内容含有非法字符组合]]>，请修改后发送");
                            break;
                        }
                        if (!AppUtils.isNetworkAvailable(activity))
                        {
                            ToastUtils.showToast(activity, "当前无网络连接，请连接网络后发送");
                            // Message 3 makes the handler add a row with status 2 that holds this
                            // content, so the attempt appears in the list although no request is
                            // made.
                            activity.handler.sendEmptyMessage(3);
                            break;
                        }
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                                .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        activity.send();
                        break;
                    }
                }
                break;


        }
    }
}
