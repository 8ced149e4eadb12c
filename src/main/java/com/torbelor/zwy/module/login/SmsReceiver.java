/*
 * Broadcast receiver that reads incoming SMS and passes login codes to a callback. It handles only
 * SMS_RECEIVED intents, decodes each PDU, and keeps messages from two fixed sender numbers. From
 * those, it takes the text after the last full-width colon and hands it to the listener set
 * through setCodeListener.
 */
package com.torbelor.zwy.module.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.torbelor.zwy.utils.LogUtils;

/**
 * 监听短信
 *
 */
public class SmsReceiver extends BroadcastReceiver {

    private ResultCallback codeListener;

    public void setCodeListener(ResultCallback codeListener) {
        this.codeListener = codeListener;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Other actions delivered to this receiver are ignored.
        if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle == null)
                return;
            // The "pdus" extra holds one raw byte array per message part, and each part is decoded
            // and checked separately.
            Object[] pduses = (Object[]) bundle.get("pdus");//得到短信
            for (Object puse : pduses) {
                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) puse);
                String body = smsMessage.getMessageBody();//信息内容
                String phoneNo = smsMessage.getOriginatingAddress();//短信号码

                if ("10690000002".equals(phoneNo) || "10690000003".equals(phoneNo)) {
                    LogUtils.logDebug("zwy", "接收到登陆验证码短信");
                    if (codeListener != null && !TextUtils.isEmpty(body)
                            && body.lastIndexOf("：") != -1) {
                        String code = body.substring(body.lastIndexOf("：") + 1);
                        codeListener.onResult(code);
                    }
                }
            }

        }
    }

}
