/*
 * Handles a user toggling a row checkbox in the contact picker. It reads the row position stored
 * on the MyCheckBox and may undo the change for the user's own number; otherwise it writes the new
 * state into that row's CheckableContact and redraws the list.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.widget.CompoundButton;

import com.torbelor.android.R;
import com.torbelor.zwy.module.zwy_address_book.cusview.MyCheckBox;
import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ToastUtils;

class ContactCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GroupContactAdapter adapter;

    ContactCheckListener(GroupContactAdapter groupContactAdapter) {
        adapter = groupContactAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MyCheckBox ck = (MyCheckBox) buttonView;
        int pos = ck.getArg0();
        // This applies only when the adapter forbids self-selection, and only to type 0 rows whose
        // number equals myNumber. The box is unchecked again and the stored flag stays unchanged.
        if (!adapter.selfSelectable && adapter.items != null) {
            if (((CheckableContact) adapter.items.get(pos)).getContact()
                    .getType() == 0) {
                // 不能选择自己
                if (((CheckableContact) adapter.items.get(pos)).getContact()
                        .getMoblie().equals(adapter.myNumber)) {
                    ck.setChecked(false);
                    ck.setOnCheckedChangeListener(ContactCheckListener.this);
                    ToastUtils.showToast(adapter.context, adapter.context.getString(R.string.cant_choose_myself));
                    return;
                }
            }
        }
        // Without group selection, checking the getUserPhone number is reverted silently.
        if (isChecked&&!adapter.allowGroupSelect) {
            // This second check runs only when checking, compares with DeviceUtils.getUserPhone,
            // and shows no toast.
            if(((CheckableContact) adapter.items.get(pos)).getContact()
                    .getMoblie().equals(DeviceUtils.getUserPhone(adapter.app))){
                ck.setChecked(false);
                ck.setOnCheckedChangeListener(ContactCheckListener.this);
                return;
            }
        }
        LogUtils.logDebug("test", "check = " + isChecked);
        ((CheckableContact) adapter.items.get(pos)).setChecked(isChecked);
        // getView detaches this listener before restoring each box, so the redraw does not
        // re-enter this method.
        adapter.notifyDataSetChanged();
    }
}
