/*
 * Decides from an admin check whether PendingFragment shows its pending list. On what 0 the nested
 * "data" map is read, and an isAdmin of "true" in any letter case calls setupList. "false", any
 * other value or a missing key shows the empty state instead. On what 1 the empty state is shown
 * and the "resultDec" text is toasted.
 */
package com.torbelor.zwy.module.sms;

import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.utils.ToastUtils;

import java.util.HashMap;

/**
 * 判断登陆的用户是否是操作员Handler
 *
 */
class PendingStatusHandler extends Handler {
    final PendingFragment fragment;

    PendingStatusHandler(PendingFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
        switch (msg.what) {
            case 0:
                // The outer map is replaced by its nested "data" map, which must be present for
                // what 0.
                data = (HashMap<String, Object>) data.get("data");
                String isAdmin = (String) data.get("isAdmin");
                if ("true".equalsIgnoreCase(isAdmin)) {
                    fragment.setupList();
                } else if ("false".equalsIgnoreCase(isAdmin)) {
                    fragment.showEmpty();
                } else {
                    fragment.showEmpty();
                }
                break;
            case 1:
                fragment.showEmpty();
                String error = (String) data.get("resultDec");
                ToastUtils.showToast(fragment.getActivity(), error);
                break;

            default:
                break;
        }
    }
}
