/*
 * Handles a tap on a unit row by storing that unit's code as the app's userId, marking it selected
 * and redrawing the list; adapter rows must match ecInfos order.
 */
package com.torbelor.zwy.module.login;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击单位触发事件
 */
class EcItemClickListener implements AdapterView.OnItemClickListener {
	final NoResponseHandler owner;

	EcItemClickListener(NoResponseHandler activity) {
		this.owner = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.activity.app.userId = owner.activity.ecInfos[position]
				.getEccode();// 发送给服务器使用的单位Code
		owner.activity.ecAdapter.setSelectedCode(owner.activity.app.userId);
		owner.activity.ecAdapter.notifyDataSetChanged();
	}
}
