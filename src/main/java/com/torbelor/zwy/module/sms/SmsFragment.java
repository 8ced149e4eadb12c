/*
 * Builds the SMS compose screen on top of SmsSendFragment, which supplies the views, adapter, app,
 * handler and send helpers used here. onCreateView sets up a contact list keyed by groupId, caps
 * the body at inputLimit characters and pre-fills any "festval" intent text. onActivityCreated
 * binds clicks, adds text watchers for the signature and body, and loads the signature. onResume
 * posts a delayed LoadPersonListRunnable, onClick dispatches to the pickers, voice input,
 * signature dialog or send, and onDestroy clears the app's message list for groupId.
 */
package com.torbelor.zwy.module.sms;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbelor.android.R;
import com.torbelor.zwy.module.zwy_address_book.sms_group.ContactListAdapter;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * 发信息
 */
@SuppressLint("HandlerLeak")
public class SmsFragment extends SmsSendFragment {

    /**
     * Copied from maxLength once in onCreateView and used for both the length filter and the
     * counter text.
     */
    int inputLimit;

    int maxLength = 298;

    /**
     * 不含签名时的最大字数，签名栏变化时 maxLength = defaultLimit - 签名长度
     */
    int defaultLimit = 298;

    /**
     * The same groupId keys the contact adapter, the group chooser, the send call and the message
     * list cleared in onDestroy().
     */
    String groupId = "0";

    /**
     * 绑定控件
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.logVerbose("YXD", "子类onCreateView");
        View rootView = inflater.inflate(R.layout.sms_main_fragment, container,
                false);
        initViews(rootView);
        personAdapter = new ContactListAdapter(getActivity());
        personAdapter.setKeyword(groupId);
        selectedPersonList.setAdapter(personAdapter);
        // The filter and counter use the value at creation, 298 by default, so the counter starts
        // as "0/298"; changing maxLength later does not change this filter here.
        inputLimit = maxLength;
        inputCountText.setText("0/" + inputLimit);
        contentText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                inputLimit)});
        // 处理节日信息跳转带入的内容
        String festval = getActivity().getIntent().getStringExtra("festval");
        if (!TextUtils.isEmpty(festval)) {
            contentText.setText(festval);
            // A 20-character festival text shows the counter as "20/298".
            inputCountText.setText(festval.length() + "/" + inputLimit);
        }
        return rootView;
    }

    /**
     * 监听器绑定、
     * 用户个性签名 加载、
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The signature watcher is added before loadSignature, so any text that call puts into
        // signatureView reaches the watcher; the body watcher is added afterwards.
        setClickListeners();
        signatureView.addTextChangedListener(new SignatureTextWatcher(this));
        loadSignature();
        contentText.addTextChangedListener(new ContentTextWatcher(this));
    }

    /**
     * 未选择企业用户时清空已选联系人显示
     */
    @Override
    public void onStart() {

        super.onStart();

        if (app != null && app.ecUser == null) {
            selectedPersonText.setText("");
        }

    }

    /**
     * 延迟加载联系人列表
     */
    @Override
    public void onResume() {
        super.onResume();
        // The person list loads 500 ms after every resume, through dataHandler.
        dataHandler.postDelayed(new LoadPersonListRunnable(this),
                500);

    }

    /**
     * 清空当前分组对应的信息列表
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        app.getMessagesByType(groupId).clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_person_linear_layout:
                /*联系人调用*/
                openGroupChooser(groupId);
                break;
            case R.id.add_template_linear_layout:
                /*模板调用*/
                openUpdateMoldboard();
                break;
            case R.id.add_person_lin:
                /*联系人调用*/
                openPersonChooser(441);
                break;
            case R.id.send_button:
                // Body plus signature may total at most 350 characters: 298 + 52 = 350 sends,
                // while 298 + 53 = 351 only shows a toast.
                if ((contentText.getText().length() + signatureView
                        .getText().length()) > 350) {
                    ToastUtils.showToast(getActivity(), "信息内容字数大于最大发送字数，请修改");
                } else {
                    send("sms", groupId, app.ecUser);
                }
                break;
            case R.id.add_iflytek:

                startVoiceInput();
                break;
            case R.id.sms_ecname_choose_relative:// 选择企业签名
                showSignatureDialog();
                break;
            default:
                break;
        }
    }

}
