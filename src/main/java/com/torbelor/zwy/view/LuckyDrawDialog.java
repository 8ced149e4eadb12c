/*
 * Dialog reporting either a lucky-draw prize or the outcome of entering an invitation code. The
 * constructor stores the prize amount, resultType and status. onCreate inflates the layout and
 * fills the texts according to resultType, and a tap on the image dismisses the dialog. resultType
 * 1 builds the prize line and a delivery tip from prizeAmount. resultType 2 sets a fixed title and
 * tip, and picks the main line from status. Other resultType values leave every text as the layout
 * defines it.
 */
package com.torbelor.zwy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelor.android.R;

/**
 * 被邀请人输入邀请码领取抽奖机会提醒框
 * 
 * 
 */
public class LuckyDrawDialog extends Dialog implements View.OnClickListener {

    private TextView titleText;
    private TextView moneyText;
    private TextView tipText;
    private LinearLayout tipLayout;
    private ImageView imageView;

    /**
     * Concatenated as-is, so "5" gives a line reading that a 5-yuan e-voucher was won; a null
     * amount would appear as the text "null".
     */
    private String prizeAmount = "";
    private int resultType;
    private int status;

    public LuckyDrawDialog(Context context, String prizeAmount, int resultType, int status) {
        super(context, R.style.FullHeightDialog);
        this.prizeAmount = prizeAmount;
        this.resultType = resultType;
        this.status = status;
    }

    /**
     * 绑定View
     */
    private void bindViews() {
        imageView = (ImageView) findViewById(R.id.lucky_dialog_img_view);
        titleText = (TextView) findViewById(R.id.lucky_dialog_txt);
        moneyText = (TextView) findViewById(R.id.lucky_dialog_txt_money);
        tipLayout = (LinearLayout) findViewById(R.id.lucky_dialog_ts);
        tipText = (TextView) findViewById(R.id.lucky_dialog_ts_txt);

        // Type 1 sets no title, so the layout's title text remains.
        switch (resultType) {
            case 1:
                moneyText.setText("抽到" + prizeAmount + "元电子卷!");
                // The tip repeats the amount and says the voucher is sent to the phone within 10
                // working days after the event ends.
                String tip = "温馨提示:" + "抽到" + prizeAmount + "元电子卷," + "在活动结束后的10个工作日内发送至您的手机";
                tipText.setText(tip);
                break;
            case 2:
                titleText.setText("提示");
                // The tip says each person can be invited only once.
                tipText.setText("温馨提示:每人只能被邀请一次,多次邀请无效");
                // The status codes map as follows: 0 means the draw chance was claimed, 1 means a
                // code was already entered, -1 means no code was entered yet, 2 means a wrong
                // code, and 3 means a system error. Any other status leaves the main line from the
                // layout.
                switch (status) {
                    case 0:
                        moneyText.setText("领取抽奖机会成功!");
                        break;
                    case 1:
                        moneyText.setText("您已填写过邀请码!");
                        break;
                    case -1:
                        moneyText.setText("您还没有填写邀请码!");
                        break;
                    case 3:
                        moneyText.setText("系统异常!");
                        break;
                    case 2:
                        moneyText.setText("邀请码错误!");
                        break;
                }
                break;
        }

    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        // Only the image closes the dialog. This must run after bindViews, which is where
        // imageView is assigned.
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lucky_dialog_img_view:
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up its views.
        setContentView(R.layout.dialog_lucky);
        bindViews();
        bindListeners();
    }

}
