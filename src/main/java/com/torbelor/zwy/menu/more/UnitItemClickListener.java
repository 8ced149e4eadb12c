/*
 * Handles taps on CountManageActivity's unit list. An unlocked unit becomes the selected one and
 * starts an account switch, while a locked one only shows a toast.
 */
package com.torbelor.zwy.menu.more;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.EcInfo;
import com.torbelor.zwy.utils.ToastUtils;

class UnitItemClickListener implements AdapterView.OnItemClickListener {
	
	final CountManageActivity activity;
	
	UnitItemClickListener(CountManageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		EcInfo ecInfo = (EcInfo) activity.ecListAdapter.getItem(position);
		// Only the string "0" counts as unlocked. The global userId and the list highlight are
		// updated and the list redrawn before the switch task is queued.
		if (ecInfo.getIslocked().equals("0")) {
			activity.globalApp.userId = ecInfo.getEccode();
			activity.ecListAdapter.setSelectedCode(activity.globalApp.userId);
			activity.ecListAdapter.notifyDataSetChanged();
			activity.selectUnit(ecInfo.getEccode(), ecInfo.getEcname(),
					ecInfo.getEcsystem(), ecInfo.getProvince());
		} else {
			ToastUtils.showToast(activity,
					"该单位已被锁定，请联系您的客户经理");
		}
	}

}
