/*
 * Handles taps on picker rows. A type 1 row opens SmsGroupAddDialogChildActivity for that group
 * and forwards chooseIndex and the selection flags, so the child screen applies the same rules.
 * Any other row has its checked flag toggled after two own-number checks.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.ToastUtils;

class SmsGroupItemClickListener implements AdapterView.OnItemClickListener {
    final SmsGoupBaseActivity activity;

    SmsGroupItemClickListener(SmsGoupBaseActivity baseActivity) {
	activity = baseActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	// getItem returns the CheckableContact at this position from the adapter's items.
	CheckableContact ck = (CheckableContact) activity.contactAdapter
		.getItem(position);
	if (ck.getContact().getType() == 1) {
	    Intent intent = new Intent(activity,
		    SmsGroupAddDialogChildActivity.class);
	    intent.putExtra("departName", ck.getContact().getGroupname());
	    intent.putExtra("groupI", ck.getContact()
		    .getGroupid());
	    intent.putExtra("eccanchek", activity.ecCheck);
	    intent.putExtra("chooseIndex", activity.chooseIndex);
	    intent.putExtra("only_ec", activity.onlyEc);
	    intent.putExtra("need_use_ec_table", activity.needEcTable);
	    intent.putExtra("can_choose_login_number",
		    activity.canChooseLoginNumber);
	    activity.startActivity(intent);
	} else {
	    // First check: when canChooseLoginNumber is false, the number is compared with
	    // globalApp.userPhone.
	    if (!activity.canChooseLoginNumber
		    && ck.getContact().getMoblie()
			    .equals(activity.globalApp.userPhone)) {
		ToastUtils.showToast(activity.globalApp,
                activity.getString(R.string.cant_choose_myself));
		return;
	    }
	    // A number equal to getUserPhone is refused unless ecCheck is set.
	    if (!activity.ecCheck
		    && ck.getContact().getMoblie().equals(
			    DeviceUtils.getUserPhone(activity.app))) {
		ToastUtils.showToast(activity.globalApp,
                activity.getString(R.string.cant_choose_myself));
		return;
	    }
	    // Only the model flag is toggled; the redraw then sets the checkbox from it without firing
	    // ContactCheckListener.
	    ck.setChecked(!ck.isChecked());
	    activity.contactAdapter.notifyDataSetChanged();
	}
    }
}
