/*
 * Shows the details of one sent message. onCreate reads a serialized MsgPublicDto from the "data"
 * extra and, if it is present, runs initViews, bindListeners and loadDetails in that order.
 * initViews writes a header with the message kind and time, the body and the record's status
 * string, and builds a cancelable progress dialog. loadDetails starts one MsgSendLogDetailTask for
 * msg.id, whose outcome goes to a SendRecordDetailsHandler built on this activity; the layout
 * reuses the audit-details view ids.
 */
package com.torbelor.zwy.module.sms;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.AuthInfo;
import com.torbelor.zwy.entity.MsgPublicDto;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.view.NiceDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 发送记录详情
 */
public class SendRecordDetailsActivity extends BaseActivity {

    /**
     * App实例
     */
    private GlobalApp globalApp;

    /**
     * 接收人ScrollView
     */
    ScrollView receiverScroll;

    /**
     * 接收人列表TextView
     */
    TextView receiverText;

    /**
     * 进度条Dialog
     */
    NiceDialog dialog;

    /**
     * 进度条progressBar
     */
    ProgressBar progressBar;

    /**
     * 详情请求对象
     */
    MsgSendLogDetailTask detailTask;

    /**
     * 审核状态说明
     */
    String statusText;

    /**
     * 子头
     */
    private TextView subHeadText;

    /**
     * 内容TextView
     */
    private TextView contentText;

    /**
     * 状态TextView
     */
    private TextView resultText;

    /**
     * 分割线View4
     */
    private View divider;

    /**
     * 信息对象
     */
    private MsgPublicDto msg;

    public int position = -1;

    /**
     * 授权信息
     */
    protected AuthInfo authInfo;

    /**
     * 加载详情
     */
    private void loadDetails() {
        // Only the first call starts a task; this class never resets detailTask, so repeated calls
        // do nothing.
        if (detailTask == null) {
            detailTask = new MsgSendLogDetailTask(this, app, new SendRecordDetailsHandler(this));
            detailTask.execute(new Object[]{msg.id});
        }
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        // Dialog消失监听
        dialog.setOnDismissListener(new SendRecordDismissListener(this));
        // ScrollView触碰监听
        receiverScroll.setOnTouchListener(new SendRecordScrollTouchListener(this));
    }

    /**
     * 加载控件
     */
    private void initViews() {

        globalApp = (GlobalApp) getApplication();
        subHeadText = (TextView) findViewById(R.id.ac_audit_details_sub_head_tv);
        contentText = (TextView) findViewById(R.id.ac_audit_details_msg_content_tv);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        resultText = (TextView) findViewById(R.id.ac_audit_details_audit_result_tv);
        divider = findViewById(R.id.ac_audit_details_divider4);
        receiverScroll = (ScrollView) findViewById(R.id.ac_audit_details_msg_receiver_sv);
        receiverText = (TextView) findViewById(R.id.ac_audit_details_msg_receiver_content_tv);
        progressBar = (ProgressBar) findViewById(R.id.ac_audit_details_msg_receiver_pb);
        String str = "";
        // The header time is sendtime when it is nonzero, else subtime; both are seconds, turned
        // into milliseconds with 1000L. msgtype 0 reads as 短信 and any other value as 语音, so
        // msgtype 1 with sendtime 0 shows 语音 and the submit time.
        if (msg.sendtime != 0) {
            str = new StringBuilder().append("类型：")
                    .append(msg.msgtype == 0 ? "短信" : "语音")
                    .append("  ")
                    .append("时间：")
                    .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(msg.sendtime * 1000L)))
                    .toString();

        } else {
            str = new StringBuilder().append("类型：")
                    .append(msg.msgtype == 0 ? "短信" : "语音")
                    .append("  ")
                    .append("时间：")
                    .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(msg.subtime * 1000L)))
                    .toString();
        }
        // 设置子头
        subHeadText.setText(str);
        // 设置内容
        contentText.setText(msg.note);
        // The divider is always shown here, and the status line shows statusStr exactly as the
        // message carries it.
        divider.setVisibility(View.VISIBLE);
        resultText.setText(msg.statusStr);
        AppUtils.setTitleText(SendRecordDetailsActivity.this, getString(R.string.sms_type_record));         // 设置页面标题
        AppUtils.bindBackButtons(SendRecordDetailsActivity.this);                    // 后退按钮绑定点击监听
        // 设置请求Dialog
        dialog = new NiceDialog(SendRecordDetailsActivity.this, getString(R.string.sms_to_web),
                0);

        // 设置Dialog可手动取消
        dialog.setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ac_send_record_details);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        authInfo = app.authInfo;
        msg = (MsgPublicDto) this.getIntent().getSerializableExtra("data");
        // Without a message the layout stays empty, and no listeners or request are set up.
        if (msg == null) {
            return;
        }

        // initViews must come first: it creates the dialog and finds receiverScroll, which
        // bindListeners uses, and loadDetails needs msg.
        initViews();                    //加载控件
        bindListeners();                //绑定监听事件
        loadDetails();                  //加载详情
    }
}
