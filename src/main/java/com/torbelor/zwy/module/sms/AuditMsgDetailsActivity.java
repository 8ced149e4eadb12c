/*
 * Shows one message for audit review. onCreate reads an int "type" extra (1 pending, 0 already
 * audited) and a serialized MsgPublicDto from "data". If both are present it calls initViews,
 * bindListeners and loadDetails in that order; otherwise it stops once the layout is set.
 * initViews fills the header and body, then shows either the pass/reject controls with a submit
 * button or a fixed result line. loadDetails starts one MsgSendLogDetailTask for msg.id, whose
 * outcome goes to an AuditMsgDetailsHandler built on this activity, and the package-visible fields
 * can be reached by the same-package listener and handler classes that take this activity.
 */
package com.torbelor.zwy.module.sms;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * 审核信息详情
 */

public class AuditMsgDetailsActivity extends BaseActivity {

    /**
     * 子头
     */
    private TextView subHeadText;
    /**
     * 内容TextView
     */
    private TextView contentText;
    /**
     * 审核选择RadioGroup
     */
    private RadioGroup auditGroup;
    /**
     * 通过RadioButton
     */
    RadioButton yesButton;
    /**
     * 不通过RadioButton
     */
    RadioButton noButton;
    /**
     * 审核结果View
     */
    private TextView resultText;
    /**
     * 分割线View
     */
    private View divider;
    /**
     * 提交Button
     */
    private Button submitButton;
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
     * 详情请求任务
     */
    MsgSendLogDetailTask detailTask;
    /**
     * 审核状态说明
     */
    String statusText;
    /**
     * 类型 0 是已审 1是待审
     */
    private int type = -1;
    /**
     * 信息对象
     */
    MsgPublicDto msg;
    public int position = -1;
    /**
     * 列表索引
     */
    int index;
    /**
     * 授权信息
     */
    protected AuthInfo authInfo;

    /**
     * 加载详情
     */
    private void loadDetails() {
        // Only the first call creates and runs a task; later calls do nothing, since nothing in
        // this class sets detailTask back to null.
        if (detailTask == null) {
            detailTask = new MsgSendLogDetailTask(this, app, new AuditMsgDetailsHandler(this));
            // The message id is passed as the single element of the task's argument array.
            detailTask.execute(new Object[]{msg.id});
        }
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        // 提交Button监听
        if (type == 1) {
            // Only pending messages (type 1) get a submit handler; for type 0 the button is hidden
            // in initViews and gets no listener.
            submitButton.setOnClickListener(new AuditSubmitClickListener(this));
        }
        // Dialog消失监听
        dialog.setOnDismissListener(new AuditDismissListener(this));
        // ScrollView触碰监听
        receiverScroll.setOnTouchListener(new AuditScrollTouchListener(this));
    }

    /**
     * 加载控件
     */
    private void initViews() {

        globalApp = (GlobalApp) getApplication();
        subHeadText = (TextView) findViewById(R.id.ac_audit_details_sub_head_tv);
        contentText = (TextView) findViewById(R.id.ac_audit_details_msg_content_tv);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        auditGroup = (RadioGroup) findViewById(R.id.ac_audit_details_audit_status_choose_rg);
        resultText = (TextView) findViewById(R.id.ac_audit_details_audit_result_tv);
        divider = findViewById(R.id.ac_audit_details_divider4);
        submitButton = (Button) findViewById(R.id.ac_audit_details_submit_button);
        receiverScroll = (ScrollView) findViewById(R.id.ac_audit_details_msg_receiver_sv);
        receiverText = (TextView) findViewById(R.id.ac_audit_details_msg_receiver_content_tv);
        progressBar = (ProgressBar) findViewById(R.id.ac_audit_details_msg_receiver_pb);

        // Sender names over 11 characters are cut to their first 11 plus "...", so a 14-character
        // name shows 11 characters and the ellipsis; a null username throws here. The header time
        // below treats subtime as seconds, multiplies by 1000L so the product is a long, and
        // formats it in the device's default time zone.
        String str = "";
        if (msg.username.length() > 11) {
            str = msg.username.substring(0, 11) + "...";
        } else {
            str = msg.username;
        }
        // 设置子头
        subHeadText.setText(new StringBuilder().append("发送者：")
                .append(str)
                .append("  ")
                .append("时间：")
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(msg.subtime * 1000L)))
                .toString()
        );
        // 设置内容
        contentText.setText(msg.note);
        // For type 1 the radio group, divider and submit button appear and the result line is
        // hidden. The radio buttons and the "index" extra (default -1) are read only here, so for
        // type 0 yesButton and noButton stay null. A type other than 0 or 1 runs neither branch
        // and leaves layout defaults and no page title.
        if (type == 1) {
            submitButton.setVisibility(View.VISIBLE);    // 设置提交Button
            divider.setVisibility(View.VISIBLE);
            auditGroup.setVisibility(View.VISIBLE);
            resultText.setVisibility(View.GONE);
            yesButton = (RadioButton) findViewById(R.id.ac_audit_details_audit_status_choose_yes_rb); // 通过RadioButton
            noButton = (RadioButton) findViewById(R.id.ac_audit_details_audit_status_choose_no_rb);   // 不通过RadioButton
            index = getIntent().getIntExtra("index", -1);
            AppUtils.setTitleText(AuditMsgDetailsActivity.this, "待审信息");// 设置页面标题
        } else if (type == 0) {
            submitButton.setVisibility(View.GONE);    // 设置提交Button
            divider.setVisibility(View.GONE);
            auditGroup.setVisibility(View.GONE);
            resultText.setVisibility(View.VISIBLE);
            String reslut = "";
            // An auditagainflag of -1 means the first audit flag decides; any other value lets the
            // re-audit flag decide instead. In both cases 2 reads as passed, 3 as rejected and
            // anything else as unknown, so auditflag 2 with auditagainflag 3 shows "审核不通过".
            if (msg.auditagainflag == -1) {
                switch (msg.auditflag) {
                    case 2:
                        reslut = "已审核通过";
                        break;
                    case 3:
                        reslut = "审核不通过";
                        break;
                    default:
                        reslut = "审核结果未知";
                        break;
                }
            } else {
                switch (msg.auditagainflag) {
                    case 2:
                        reslut = "已审核通过";
                        break;
                    case 3:
                        reslut = "审核不通过";
                        break;
                    default:
                        reslut = "审核结果未知";
                        break;
                }
            }
            resultText.setText(reslut);
            AppUtils.setTitleText(AuditMsgDetailsActivity.this, "已审信息");// 设置页面标题
        }
        // The dialog is built last and made cancelable; bindListeners attaches to it, so initViews
        // must have run first.
        AppUtils.bindBackButtons(AuditMsgDetailsActivity.this);                    // 后退按钮绑定点击监听
        // 设置请求Dialog
        dialog = new NiceDialog(AuditMsgDetailsActivity.this, getString(R.string.sms_to_web),
                0);

        // 设置Dialog可手动取消
        dialog.setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置页面布局
        setContentView(R.layout.ac_audit_details);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        authInfo = app.authInfo;
        type = getIntent().getIntExtra("type", -1);
        // 获取信息对象
        msg = (MsgPublicDto) getIntent().getSerializableExtra("data");
        // With no usable type or message the layout is shown but left unfilled, with no listeners
        // and no request.
        if (type == -1 || msg == null) {
            return;           // 若无请求数据,则返回
        }

        // initViews creates the dialog and finds receiverScroll, both of which bindListeners uses,
        // so this order cannot change.
        initViews();  //加载控件
        bindListeners();           //绑定监听事件
        loadDetails();             //加载详情
    }
}
