/*
 * Dialog for editing one address string. The constructor stores the starting address, and onCreate
 * inflates the layout, fills the edit box and wires both buttons. Sure copies the edited text into
 * the public address field and dismisses. Cancel sets address to "" and dismisses. No validation
 * is applied to the text.
 */
package com.torbelor.zwy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torbelor.android.R;

/**
 * 编辑地址对话框
 * 
 */
public class FreeAddressDialog extends Dialog implements View.OnClickListener {

    private Button sureButton;
    private Button cancelButton;
    private EditText addressEdit;

    /**
     * Holds the result. Confirming an empty box and pressing cancel both leave "". Any other way
     * of dismissing, such as back when the dialog is cancelable, leaves the field unchanged.
     */
    public String address = "";

    private void bindViews() {
        sureButton = (Button) findViewById(R.id.dialog_free_address_sure);
        cancelButton = (Button) findViewById(R.id.dialog_free_address_cancel);
        addressEdit = (EditText) findViewById(R.id.dialog_free_address_edit);
        // The starting address is copied into the box only at onCreate.
        addressEdit.setText(address);
    }

    private void bindListeners() {
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_free_address_cancel:
                address = "";
                dismiss();
                break;
            case R.id.dialog_free_address_sure:
                // The text is taken as typed, with no trimming, so "  " is kept as two spaces.
                address = addressEdit.getText().toString();
                dismiss();
                break;
        }
    }

    /**
     * 地址编辑对话框的构造方法
     */
    public FreeAddressDialog(Context context, String address) {
        super(context, R.style.FullHeightDialog);
        this.address = address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_free_address_edit);
        bindViews();
        bindListeners();
    }

}
